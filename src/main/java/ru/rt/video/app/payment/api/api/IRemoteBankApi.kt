package ru.rt.video.app.payment.api.api

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import ru.rt.video.app.payment.api.data.BankCardValidationRequest
import ru.rt.video.app.payment.api.data.BankCardValidationResponse
import ru.rt.video.app.payment.api.data.CreatePaymentRequest
import ru.rt.video.app.payment.api.data.CreatePaymentResponse

/**
 * The bank's payment gateway. Each request names its operation in reqType, so both calls post to
 * the gateway's base URL.
 */
interface IRemoteBankApi {
    @POST("./")
    fun validateBankCard(@Body request: BankCardValidationRequest): Single<BankCardValidationResponse>

    @POST("./")
    fun createPayment(@Body request: CreatePaymentRequest): Single<CreatePaymentResponse>
}
