package ru.rt.video.app.payment.api.data

/**
 * The bank's answer to a card check: the card is bound when registerStatus is 1 and reqStatus 0.
 */
data class BankCardValidationResponse(
    val reqStatus: Int,
    val registerStatus: Int,
    val reqUserMsg: String?
)
