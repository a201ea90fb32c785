/*
 * Ignores the incoming value and continues the chain with the billing interactor's availability
 * check, resolving that interactor lazily.
 */
package com.tordaria.zabava.interactors.splash

import io.reactivex.Single
import io.reactivex.functions.Function

class SplashInteractorInitialize10<T, R>(
        private val interactor: SplashInteractor
) : Function<Any, Single<Boolean>> {
    override fun apply(value: Any): Single<Boolean> {
        return interactor.billingInteractor.get().checkBillingAvailability()
    }
}
