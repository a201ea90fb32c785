/*
 * Holds one offer: an id, a description, and text with an English variant.
 */
package ru.rt.video.app.networkdata.data

data class OfferResponse(
        val description: String,
        val id: Int,
        val text: String,
        val textEn: String
)
