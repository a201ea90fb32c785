/*
 * Creates the AppsFlyerAnalyticManager from the event helper, an events sender and the Rx
 * schedulers, fetching each from its provider.
 */
package ru.rt.video.app.analytic.di

import javax.inject.Provider
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager
import ru.rt.video.app.analytic.events.AnalyticEventHelper
import ru.rt.video.app.analytic.senders.AnalyticEventsSender
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class `AnalyticsModule_ProvideAppsFlyerAnalyticManager$analytic_userReleaseFactory`(
    @JvmField val module: AnalyticsModule,
    @JvmField val analyticEventHelperProvider: Provider<AnalyticEventHelper>,
    @JvmField val rxSchedulersAbsProvider: Provider<RxSchedulersAbs>,
    @JvmField val analyticEventsSenderProvider: Provider<AnalyticEventsSender>,
) : Provider<AppsFlyerAnalyticManager> {
    public override fun `get`(): AppsFlyerAnalyticManager {
        val analyticEventHelper = analyticEventHelperProvider.`get`()
        val rxSchedulersAbs = rxSchedulersAbsProvider.`get`()
        val eventsSender = analyticEventsSenderProvider.`get`()
        // Arguments are positional: the sender goes second and the schedulers last, even though
        // the schedulers are resolved before the sender.
        return AppsFlyerAnalyticManager(analyticEventHelper, eventsSender, rxSchedulersAbs)
    }
}
