/*
 * Bundles a ticket id, a card validation request and the entered card data into one serializable
 * value.
 */
package ru.rt.video.app.payment.api.data

import java.io.Serializable

data class VerifyBankCardData(
    val ticketId: String,
    val bankCardValidationRequest: BankCardValidationRequest,
    val cardData: InputCardData
) : Serializable
