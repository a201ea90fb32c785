/*
 * Runs after a successful or cached discover response and sets the lifecycle observer's
 * skipNextResume flag to true.
 */
package com.tordaria.zabava.interactors.splash

import io.reactivex.functions.Consumer

import ru.rt.video.app.networkdata.data.DiscoverServicesResponse

class SplashInteractorInitialize2<T>(
        private val interactor: SplashInteractor
) : Consumer<DiscoverServicesResponse> {
    override fun accept(response: DiscoverServicesResponse) {
        interactor.appLifecycleObserver.get().skipNextResume = true
    }
}
