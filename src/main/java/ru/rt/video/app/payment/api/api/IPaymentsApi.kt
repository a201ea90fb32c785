/*
 * Retrofit interface for payment methods, purchases, unsubscribing, bank cards, ticket
 * confirmation, the account summary and account refills. Each method maps to one HTTP request on a
 * path relative to the client's base URL and returns an RxJava Single that emits the parsed body
 * once or fails. Nothing here holds state, so the calls can be made in any order.
 */
package ru.rt.video.app.payment.api.api

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.rt.video.app.networkdata.data.BuyContentRequest
import ru.rt.video.app.networkdata.data.BuyContentResponse
import ru.rt.video.app.networkdata.data.CancelSubscriptionBody
import ru.rt.video.app.networkdata.data.CancelSubscriptionResponse
import ru.rt.video.app.networkdata.data.ConfirmTicketEmptyBody
import ru.rt.video.app.networkdata.data.ListPaymentMethodsResponse
import ru.rt.video.app.networkdata.data.PaymentMethodsResponse
import ru.rt.video.app.networkdata.data.TicketResponse
import ru.rt.video.app.payment.api.data.AccountRefillBody
import ru.rt.video.app.payment.api.data.AccountRefillResponse
import ru.rt.video.app.payment.api.data.AccountSummary
import ru.rt.video.app.payment.api.data.AddBankCardResponse
import ru.rt.video.app.payment.api.data.DeleteBankCardResponse
import ru.rt.video.app.payment.api.data.GetBankCardsResponse

/**
 * Payment calls on the main API server. buy and the ticket confirmation use the same paths as
 * IRemoteApi; the other paths are not known from the app and follow the user/ naming of the rest.
 */
interface IPaymentsApi {
    /**
     * The payment type goes into the query string here, while getPaymentMethods puts it into the
     * path and expects a different response type.
     */
    @GET("user/payment_methods")
    fun getPaymentMethodsByType(@Query("payment_type") paymentType: String): Single<ListPaymentMethodsResponse>

    /**
     * The value is inserted as a path segment, so it must be URL-safe or Retrofit encodes it.
     */
    @GET("user/payment_methods/{payment_type}")
    fun getPaymentMethods(@Path("payment_type") paymentType: String): Single<PaymentMethodsResponse>

    @POST("user/buy")
    fun buy(@Body body: BuyContentRequest): Single<BuyContentResponse>

    @POST("user/unsubscribe")
    fun unsubscribe(@Body body: CancelSubscriptionBody): Single<CancelSubscriptionResponse>

    /**
     * Sends a POST with no body; the response carries whatever the binding needs next.
     */
    @POST("user/bank_cards/bind")
    fun startBankCardBinding(): Single<AddBankCardResponse>

    /**
     * ticketId fills the path segment, and an empty-body object is still sent as the JSON body.
     */
    @POST("user/tickets/{ticket_id}/confirm")
    fun confirmTicket(@Path("ticket_id") ticketId: String, @Body body: ConfirmTicketEmptyBody): Single<TicketResponse>

    @GET("user/account_summary")
    fun getAccountSummary(): Single<AccountSummary>

    @GET("user/bank_cards")
    fun getBankCards(): Single<GetBankCardsResponse>

    /**
     * Uses HTTP DELETE, with the card id inserted into the path.
     */
    @DELETE("user/bank_cards/{id}")
    fun deleteBankCard(@Path("id") bankCardId: Int): Single<DeleteBankCardResponse>

    /**
     * Refills the balance with the amount and data carried in AccountRefillBody.
     */
    @POST("user/account/refill")
    fun refillAccount(@Body body: AccountRefillBody): Single<AccountRefillResponse>
}
