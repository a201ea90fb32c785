/*
 * Creates the AnalyticManager by resolving four dependencies from providers: the events sender,
 * the event helper, the analytic prefs and the Rx schedulers. It then passes them together to the
 * manager's constructor, building a new manager on each get() call.
 */
package ru.rt.video.app.analytic.di

import javax.inject.Provider
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.events.AnalyticEventHelper
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.analytic.senders.AnalyticEventsSender
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class `AnalyticsModule_ProvideAnalyticManager$analytic_userReleaseFactory`(
    @JvmField val module: AnalyticsModule,
    @JvmField val analyticEventsSenderProvider: Provider<AnalyticEventsSender>,
    @JvmField val analyticEventHelperProvider: Provider<AnalyticEventHelper>,
    @JvmField val analyticPrefsProvider: Provider<IAnalyticPrefs>,
    @JvmField val rxSchedulersAbsProvider: Provider<RxSchedulersAbs>,
) : Provider<AnalyticManager> {
    public override fun `get`(): AnalyticManager {
        val analyticEventsSender = analyticEventsSenderProvider.`get`()
        val analyticEventHelper = analyticEventHelperProvider.`get`()
        val corePreferences = analyticPrefsProvider.`get`()
        val rxSchedulersAbs = rxSchedulersAbsProvider.`get`()
        // The constructor order (helper, prefs, sender, then schedulers) differs from the order
        // the providers are resolved above. Keep the positions aligned when either list is edited.
        return AnalyticManager(analyticEventHelper, corePreferences, analyticEventsSender, rxSchedulersAbs)
    }
}
