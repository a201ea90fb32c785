/*
 * Provides the analytics repository, backed by a SharedPreferences file named
 * "preferences_analytic".
 */
package ru.rt.video.app.analytic.di

import android.content.Context
import javax.inject.Provider
import ru.rt.video.app.analytic.repository.AnalyticsRepository
import ru.rt.video.app.analytic.repository.IAnalyticsRepository

class `AnalyticsModule_ProvideAnalyticRepository$analytic_userReleaseFactory`(
    @JvmField val module: AnalyticsModule,
    @JvmField val contextProvider: Provider<Context>,
) : Provider<IAnalyticsRepository> {
    public override fun `get`(): IAnalyticsRepository {
        val context = contextProvider.`get`()
        // Going through applicationContext ties the preferences to the application rather than to
        // whichever Context was injected. MODE_PRIVATE keeps the file readable only by this app.
        val sharedPreferences = context.applicationContext.getSharedPreferences(
            "preferences_analytic",
            Context.MODE_PRIVATE
        )
        return AnalyticsRepository(sharedPreferences)
    }
}
