/*
 * Pairs a title with an isActive flag as a Serializable value.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class PurchaseFeature(
    val isActive: Boolean,
    val title: String
) : Serializable
