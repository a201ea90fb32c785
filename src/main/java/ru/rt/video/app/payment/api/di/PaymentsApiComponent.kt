/*
 * Graph contract that supplies the payments interactor and member-injects BindBankCardService.
 */
package ru.rt.video.app.payment.api.di

import ru.rt.video.app.payment.api.utils.BindBankCardService

interface PaymentsApiComponent : IPaymentsApiProvider {

    fun inject(bindBankCardService: BindBankCardService)
}
