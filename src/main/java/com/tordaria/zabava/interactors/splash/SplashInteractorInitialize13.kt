/*
 * Error side effect: for a CountryNotSupportedException it sends the geo-restriction analytics
 * event. Any other error is ignored here, and the error itself continues unchanged.
 */
package com.tordaria.zabava.interactors.splash

import io.reactivex.functions.Consumer

import ru.rt.video.app.exception.CountryNotSupportedException

class SplashInteractorInitialize13<T>(
        private val interactor: SplashInteractor
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        if (throwable is CountryNotSupportedException) {
            val manager = interactor.analytics()
            manager.send(manager.eventHelper.createGeoRestrictionEvent())
        }
    }
}
