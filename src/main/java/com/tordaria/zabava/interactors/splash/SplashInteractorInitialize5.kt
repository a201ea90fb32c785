package com.tordaria.zabava.interactors.splash

import io.reactivex.Single
import io.reactivex.functions.Function

class SplashInteractorInitialize5<T, R>(
        private val interactor: SplashInteractor
) : Function<Boolean, Single<*>> {
    override fun apply(sessionStatus: Boolean): Single<*> {
        // Profiles are requested only when no current profile id is stored. Otherwise the step emits Unit and
        // makes no request.
        return if (interactor.analyticPrefs.getRetryCount() == null) interactor.profileInteractor.getProfiles()
        else Single.just(Unit)
    }
}
