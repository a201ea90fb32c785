/*
 * Groups options under an id; name may be null, options may not.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class PurchaseGroup(
    val id: Int,
    val name: String?,
    val options: List<PurchaseGroupOption>
) : Serializable
