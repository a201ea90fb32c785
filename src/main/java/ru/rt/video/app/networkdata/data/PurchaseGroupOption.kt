/*
 * Wraps a single nullable seqId as a Serializable value.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class PurchaseGroupOption(
    val seqId: Int?
) : Serializable
