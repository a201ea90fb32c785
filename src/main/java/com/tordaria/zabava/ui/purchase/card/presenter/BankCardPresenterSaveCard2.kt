/*
 * Success handler for card binding that ignores the ticket response; closing happens in doFinally.
 */
package com.tordaria.zabava.ui.purchase.card.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.TicketResponse

object BankCardPresenterSaveCard2 : Consumer<TicketResponse> {
    override fun accept(ticketResponse: TicketResponse) = Unit
}
