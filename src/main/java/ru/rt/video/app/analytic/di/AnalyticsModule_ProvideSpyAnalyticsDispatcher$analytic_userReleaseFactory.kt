/*
 * Supplies the spy analytics dispatcher by constructing a SpyAnalyticsDispatcher around the
 * injected Context. A new dispatcher is created on every get() call.
 */
package ru.rt.video.app.analytic.di

import android.content.Context
import javax.inject.Provider
import ru.rt.video.app.analytic.helpers.ISpyAnalyticsDispatcher
import ru.rt.video.app.analytic.helpers.SpyAnalyticsDispatcher

class `AnalyticsModule_ProvideSpyAnalyticsDispatcher$analytic_userReleaseFactory`(
    @JvmField val module: AnalyticsModule,
    @JvmField val contextProvider: Provider<Context>,
) : Provider<ISpyAnalyticsDispatcher> {
    public override fun `get`(): ISpyAnalyticsDispatcher {
        val context = contextProvider.`get`()
        return SpyAnalyticsDispatcher(context)
    }
}
