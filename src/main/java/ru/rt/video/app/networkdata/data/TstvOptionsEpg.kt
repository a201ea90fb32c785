/*
 * Per-programme TSTV data: the service id and whether it is purchased.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class TstvOptionsEpg(
    val tstvServiceId: Int,
    val isTstvPurchased: Boolean
) : Serializable
