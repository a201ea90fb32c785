/*
 * Reads the Widevine URL from the DRM settings and stores it through setHostName only when it is
 * non-empty. An empty URL leaves the stored value untouched, and the step returns Unit either way.
 */
package com.tordaria.zabava.interactors.splash

import io.reactivex.functions.BiFunction

import ru.rt.video.app.networkdata.data.DrmSettings

class SplashInteractorInitialize7<T1, T2, R>(
        private val interactor: SplashInteractor
) : BiFunction<Any, DrmSettings, Unit> {
    override fun apply(ignored: Any, drmSettings: DrmSettings) {
        val wideWineUrl = drmSettings.licenseServerUrls.widevine
        if (wideWineUrl.isNotEmpty()) interactor.networkPrefs.setHostName(wideWineUrl)
    }
}
