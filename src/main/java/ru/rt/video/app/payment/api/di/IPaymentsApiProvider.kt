/*
 * Exposes the payments interactor to code that depends on this module.
 */
package ru.rt.video.app.payment.api.di

import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor

interface IPaymentsApiProvider {
    fun getPaymentsInteractor(): IPaymentsInteractor
}
