/*
 * Serializable row for the card chooser, holding a title, a subtitle and an optional bank card.
 */
package com.tordaria.zabava.ui.purchase.card.presenter.choose

import ru.rt.video.app.payment.api.data.BankCard
import java.io.Serializable

data class BankCardAction(
        val title: String,
        val subtitle: String,
        val bankCard: BankCard?
) : Serializable
