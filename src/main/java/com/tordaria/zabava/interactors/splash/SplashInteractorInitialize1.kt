/*
 * Error fallback for the discover request. A country-not-supported error becomes an
 * InitializationException. Any other error is replaced by the discover response stored in network
 * prefs, so start-up can go on.
 */
package com.tordaria.zabava.interactors.splash

import io.reactivex.Single
import io.reactivex.functions.Function

import ru.rt.video.app.exception.CountryNotSupportedException
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse

class SplashInteractorInitialize1<T, R>(
        private val interactor: SplashInteractor
) : Function<Throwable, Single<DiscoverServicesResponse>> {
    override fun apply(throwable: Throwable): Single<DiscoverServicesResponse> {
        val response = interactor.networkPrefs.getDiscoverServicesResponse()
        if (throwable is CountryNotSupportedException) {
            return Single.error(with(interactor) { throwable.toInitializationException() })
        }
        return Single.just(response!!)
    }
}
