/*
 * Assembles a composite events sender. get() always puts a LoggingEventsSender in a list, adds a
 * SpyEventsSender built from the spy interactor when the build is not debug, and wraps the list in
 * a CompositeEventsSender.
 */
package ru.rt.video.app.analytic.di

import javax.inject.Provider
import ru.rt.video.app.analytic.interactor.ISpyAnalyticsInteractor
import ru.rt.video.app.analytic.senders.AnalyticEventsSender
import ru.rt.video.app.analytic.senders.CompositeEventsSender
import ru.rt.video.app.analytic.senders.LoggingEventsSender
import ru.rt.video.app.analytic.senders.SpyEventsSender
import ru.rt.video.app.utils.IConfigProvider

class `AnalyticsModule_ProvideAnalyticEventsSender$analytic_userReleaseFactory`(
    @JvmField val module: AnalyticsModule,
    @JvmField val spyAnalyticsInteractorProvider: Provider<ISpyAnalyticsInteractor>,
    @JvmField val configProviderProvider: Provider<IConfigProvider>,
) : Provider<AnalyticEventsSender> {
    public override fun `get`(): AnalyticEventsSender {
        // The interactor is fetched before the debug check, so its provider is asked on every
        // call, even when the list ends up with only the logging sender.
        val spyAnalyticsInteractor = spyAnalyticsInteractorProvider.`get`()
        val configProvider = configProviderProvider.`get`()
        // For example, isDebug() true gives [LoggingEventsSender], and false gives
        // [LoggingEventsSender, SpyEventsSender], with logging always first.
        val senders = ArrayList<AnalyticEventsSender>()
        senders.add(LoggingEventsSender())
        // Spy events are only sent outside debug configurations
        if (!configProvider.isDebug()) {
            senders.add(SpyEventsSender(spyAnalyticsInteractor))
        }
        return CompositeEventsSender(senders)
    }
}
