/*
 * Builds an AppLifecycleObserver from the AnalyticManager and the analytic prefs. Both are fetched
 * from their providers on each get() call and passed to the observer's constructor in that order.
 */
package ru.rt.video.app.analytic.di

import javax.inject.Provider
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppLifecycleObserver
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs

class `AnalyticsModule_ProvideAppLifecycleObserver$analytic_userReleaseFactory`(
    @JvmField val module: AnalyticsModule,
    @JvmField val analyticManagerProvider: Provider<AnalyticManager>,
    @JvmField val analyticPrefsProvider: Provider<IAnalyticPrefs>,
) : Provider<AppLifecycleObserver> {
    public override fun `get`(): AppLifecycleObserver {
        val analyticManager = analyticManagerProvider.`get`()
        val corePreferences = analyticPrefsProvider.`get`()
        return AppLifecycleObserver(analyticManager, corePreferences)
    }
}
