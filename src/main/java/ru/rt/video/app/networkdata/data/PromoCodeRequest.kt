/*
 * Wraps a single promo code string for a request.
 */
package ru.rt.video.app.networkdata.data

data class PromoCodeRequest(
    val promoCode: String
)
