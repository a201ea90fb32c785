/*
 * Builds an events sender for AppsFlyer. A LoggingEventsSender is always present, and an
 * AppsFlyerEventsSender created from the injected Context is added when the build is not debug.
 * Both end up inside one CompositeEventsSender.
 */
package ru.rt.video.app.analytic.di

import android.content.Context
import javax.inject.Provider
import ru.rt.video.app.analytic.senders.AnalyticEventsSender
import ru.rt.video.app.analytic.senders.AppsFlyerEventsSender
import ru.rt.video.app.analytic.senders.CompositeEventsSender
import ru.rt.video.app.analytic.senders.LoggingEventsSender
import ru.rt.video.app.utils.IConfigProvider

class AnalyticsModule_ProvideAppsyFlyerEventsSenderFactory(
    @JvmField val module: AnalyticsModule,
    @JvmField val contextProvider: Provider<Context>,
    @JvmField val configProviderProvider: Provider<IConfigProvider>,
) : Provider<AnalyticEventsSender> {
    public override fun `get`(): AnalyticEventsSender {
        val context = contextProvider.`get`()
        val configProvider = configProviderProvider.`get`()
        // For example, isDebug() true yields a one-element list holding only the logging sender.
        // False yields two elements, with logging first and AppsFlyer second.
        val senders = ArrayList<AnalyticEventsSender>()
        senders.add(LoggingEventsSender())
        // AppsFlyer events are only sent outside debug configurations
        if (!configProvider.isDebug()) {
            senders.add(AppsFlyerEventsSender(context))
        }
        return CompositeEventsSender(senders)
    }
}
