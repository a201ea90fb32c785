/*
 * Carries Purchase items with a totalItems count stored apart from the list.
 */
package ru.rt.video.app.networkdata.data

data class PurchaseHistoryResponse(
    val totalItems: Int,
    val items: List<Purchase>
)
