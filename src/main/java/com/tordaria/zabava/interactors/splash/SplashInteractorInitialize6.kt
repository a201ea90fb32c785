/*
 * Success side effect that sends two analytics events: first an app-started event built from the
 * analytic prefs' getRegion value and a launch type, then a geo-location event. The launch type is
 * FIRST_START when firstStart is true and STARTING_AFTER_STANDBY otherwise. Each event resolves
 * the lazy manager through analytics().
 */
package com.tordaria.zabava.interactors.splash

import io.reactivex.functions.Consumer

import ru.rt.video.app.analytic.events.AnalyticLaunchTypes
import ru.rt.video.app.analytic.events.StartApplicationEvent

class SplashInteractorInitialize6<T>(
        private val interactor: SplashInteractor,
        private val firstStart: Boolean
) : Consumer<Any> {
    override fun accept(result: Any) {
        val launchType = if (firstStart) AnalyticLaunchTypes.FIRST_START
        else AnalyticLaunchTypes.STARTING_AFTER_STANDBY
        val manager = interactor.analytics()
        // getRegion is the one-shot read of the stored deep link (cleared once read).
        val event = StartApplicationEvent(interactor.analyticPrefs.getRegion(), launchType)
        manager.send(manager.eventHelper.createAppStartedEvent(event))
        val geoManager = interactor.analytics()
        geoManager.send(geoManager.eventHelper.createGeoLocationEvent())
    }
}
