package ru.rt.video.app.payment.api.data

/**
 * Card brand, told apart by the number's prefix and length.
 */
enum class BankCardType {
    VISA,
    MASTERCARD,
    MAESTRO,
    MIR,
    UNKNOWN
}
