/*
 * Creates the payments API from an externally supplied Retrofit instance, so its base URL,
 * converters and HTTP client all come from that provider.
 */
package ru.rt.video.app.payment.api.di

import javax.inject.Provider
import retrofit2.Retrofit
import ru.rt.video.app.payment.api.api.IPaymentsApi

class PaymentsApiModule_ProvidePaymentsApiFactory(
    val module: PaymentsApiModule,
    val retrofitProvider: Provider<Retrofit>
) : Provider<IPaymentsApi> {

    override fun get(): IPaymentsApi {

        val retrofit = retrofitProvider.get()

        return retrofit.create(IPaymentsApi::class.java)
    }
}
