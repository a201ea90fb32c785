/*
 * Final error mapping for start-up. InitializationException, UnauthorizedSessionException and
 * AccountBlockedException pass through unchanged, so an error already converted by the discover
 * fallback is not converted twice. Any other error goes through toInitializationException.
 */
package com.tordaria.zabava.interactors.splash

import io.reactivex.Single
import io.reactivex.functions.Function

import ru.rt.video.app.exception.AccountBlockedException
import ru.rt.video.app.profile.api.exception.UnauthorizedSessionException

class SplashInteractorInitialize14<T, R>(
        private val interactor: SplashInteractor
) : Function<Throwable, Single<Unit>> {
    override fun apply(throwable: Throwable): Single<Unit> {
        return when (throwable) {
            is InitializationException, is UnauthorizedSessionException, is AccountBlockedException ->
                Single.error(throwable)
            else -> Single.error(with(interactor) { throwable.toInitializationException() })
        }
    }
}
