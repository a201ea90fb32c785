/*
 * Declares the billing interactor, which extends the push billing events with an availability
 * check, ticket submission and content purchase. One-shot requests return RxJava Single results,
 * and ticket responses are also exposed as an Observable stream.
 */
package ru.rt.video.app.billing.api

import io.reactivex.Observable
import io.reactivex.Single
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.PurchaseData
import ru.rt.video.app.networkdata.data.BuyContentResponse
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.TicketResponse
import ru.rt.video.app.push.api.events.IBillingEvents

interface IBillingInteractor : IBillingEvents {
    /**
     * Проверяет доступность покупок через гугл плей в данный момент.
     */
    fun checkBillingAvailability(): Single<Boolean>

    /**
     * Стрим ответов с покупным чеком.
     */
    fun getTicketStream(): Observable<TicketResponse>

    /**
     * Returns a plain list rather than a stream; each PurchaseData pairs a ticket id with purchase
     * JSON.
     */
    fun getPurchaseDataList(): ArrayList<PurchaseData>

    /**
     * Отправка покупки на сервер.
     */
    fun sendPurchaseTicket(
        ticketId: String,
        billingPurchase: BillingPurchase,
        isIntro: Boolean,
    ): Single<TicketResponse>

    fun buyContent(
        paymentMethod: PaymentMethod,
        purchaseOption: PurchaseOption,
        billingData: Map<String, Any>,
    ): Single<BuyContentResponse>
}
