/*
 * Ignores the discover response and calls updateRememberMe(false) on the lazily resolved session
 * interactor. Its Boolean becomes the session flag passed to the system-info step.
 */
package com.tordaria.zabava.interactors.splash

import io.reactivex.Single
import io.reactivex.functions.Function

import ru.rt.video.app.networkdata.data.DiscoverServicesResponse

class SplashInteractorInitialize3<T, R>(
        private val interactor: SplashInteractor
) : Function<DiscoverServicesResponse, Single<Boolean>> {
    override fun apply(response: DiscoverServicesResponse): Single<Boolean> {
        return interactor.sessionInteractor.get().updateRememberMe(false)
    }
}
