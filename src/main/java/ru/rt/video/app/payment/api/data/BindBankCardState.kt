package ru.rt.video.app.payment.api.data

/**
 * Steps of binding a card: INITIALIZED, STARTED, VERIFIED and CONFIRMED, or FAILED.
 */
enum class BindBankCardState {
    INITIALIZED,
    STARTED,
    VERIFIED,
    CONFIRMED,
    FAILED
}
