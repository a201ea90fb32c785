/*
 * Creates the SpyAnalyticsInteractor, which needs the analytics repository, the analytic prefs,
 * the Rx scheduler bundle, the spy API, the spy dispatcher and a separate Scheduler. get()
 * resolves all six from their providers and hands them to the constructor in the order the fields
 * are declared.
 */
package ru.rt.video.app.analytic.di

import io.reactivex.Scheduler
import javax.inject.Provider
import ru.rt.video.app.analytic.api.ISpyApi
import ru.rt.video.app.analytic.helpers.ISpyAnalyticsDispatcher
import ru.rt.video.app.analytic.interactor.ISpyAnalyticsInteractor
import ru.rt.video.app.analytic.interactor.SpyAnalyticsInteractor
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.analytic.repository.IAnalyticsRepository
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class `AnalyticsModule_ProvideSpyAnalyticsInteractor$analytic_userReleaseFactory`(
    @JvmField val module: AnalyticsModule,
    @JvmField val analyticsRepositoryProvider: Provider<IAnalyticsRepository>,
    @JvmField val analyticPrefsProvider: Provider<IAnalyticPrefs>,
    @JvmField val rxSchedulersAbsProvider: Provider<RxSchedulersAbs>,
    @JvmField val spyApiProvider: Provider<ISpyApi>,
    @JvmField val spyAnalyticsDispatcherProvider: Provider<ISpyAnalyticsDispatcher>,
    @JvmField val schedulerProvider: Provider<Scheduler>,
) : Provider<ISpyAnalyticsInteractor> {
    public override fun `get`(): ISpyAnalyticsInteractor {
        val analyticsRepository = analyticsRepositoryProvider.`get`()
        val analyticsPrefs = analyticPrefsProvider.`get`()
        val rxSchedulers = rxSchedulersAbsProvider.`get`()
        val spyApi = spyApiProvider.`get`()
        val spyAnalyticsDispatcher = spyAnalyticsDispatcherProvider.`get`()
        // The standalone Scheduler is passed last, apart from the RxSchedulersAbs bundle. This
        // lets the interactor be given a scheduler that does not come from that bundle.
        val spyScheduler = schedulerProvider.`get`()
        return SpyAnalyticsInteractor(
            analyticsRepository,
            analyticsPrefs,
            rxSchedulers,
            spyApi,
            spyAnalyticsDispatcher,
            spyScheduler
        )
    }
}
