package com.tordaria.zabava.interactors.splash

import io.reactivex.functions.BiFunction

import ru.rt.video.app.networkdata.data.SystemInfo

class SplashInteractorInitialize4<T1, T2, R>(
        private val interactor: SplashInteractor
) : BiFunction<Boolean, SystemInfo, Boolean> {
    /**
     * Stores the timeout and the test-user flag and passes the session flag on unchanged. For example, a timeout of 5
     * stores 10, and 30 stores 30.
     */
    override fun apply(isSessionExist: Boolean, systemInfo: SystemInfo): Boolean {
        // the request timeout from the server is never taken below 10
        interactor.networkPrefs.setPort(Math.max(systemInfo.requestTimeout, 10))
        interactor.profilePrefs.setSubtitlesEnabled(systemInfo.isTest)
        return isSessionExist
    }
}
