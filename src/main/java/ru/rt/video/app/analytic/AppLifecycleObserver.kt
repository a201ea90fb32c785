/*
 * Reports the app going to the background and coming back as analytic events, using the lifecycle
 * pause and resume callbacks. Both go through AnalyticManager.send, so they share its session-id
 * check.
 */
package ru.rt.video.app.analytic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import ru.rt.video.app.analytic.events.AnalyticExitTypes
import ru.rt.video.app.analytic.events.AnalyticLaunchTypes
import ru.rt.video.app.analytic.events.StartApplicationEvent
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import timber.log.Timber

class AppLifecycleObserver(
        val analyticManager: AnalyticManager,
        val prefs: IAnalyticPrefs
) : LifecycleObserver {
    /**
     * Callers can set this to suppress the next resume event. onAppResumed clears it, so later
     * resumes report again. Pause events are never suppressed.
     */
    var skipNextResume = false

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAppPaused() {
        Timber.d("Lifecycle: PAUSED!")
        analyticManager.send(analyticManager.eventHelper.createAppClosedEvent(AnalyticExitTypes.BACKGROUND))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppResumed() {
        if (skipNextResume) {
            Timber.d("Lifecycle: RESUMED skipped (first start)")
            skipNextResume = false
            return
        }

        Timber.d("Lifecycle: RESUMED!")
        analyticManager.send(analyticManager.eventHelper.createAppStartedEvent(
                StartApplicationEvent(analyticLaunchTypes = AnalyticLaunchTypes.THE_USER_IS_BACK)
        ))
    }
}
