/*
 * Describes one payment option, with the amount as display text and as a Double; monthly and
 * androidId may be null.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class OptionsPaymentMethod(
        val id: Int,
        val pay: String,
        val isBest: Boolean,
        val textAmount: String,
        val amount: Double,
        val monthly: String?,
        val androidId: String?
) : Serializable
