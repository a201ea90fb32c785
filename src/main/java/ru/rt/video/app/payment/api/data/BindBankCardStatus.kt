package ru.rt.video.app.payment.api.data

import java.io.Serializable

/**
 * One step of a card binding: the card being bound (null when the step comes from a broadcast),
 * the state reached and the text to show.
 */
data class BindBankCardStatus(
    val inputCardData: InputCardData?,
    val state: BindBankCardState,
    val message: String
) : Serializable
