/*
 * Provider that builds a PushAnalyticsInteractor from the remote API and Rx schedulers its two
 * providers return, and hands that interactor back from get.
 */
package ru.rt.video.app.push.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.push.api.interactors.IPushAnalyticsInteractor
import ru.rt.video.app.push.interactors.PushAnalyticsInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class `PushModule_ProvidePushAnalyticInteractor$push_userReleaseFactory`(
    val module: PushModule,
    val remoteApiProvider: Provider<IRemoteApi>,
    val schedulersProvider: Provider<RxSchedulersAbs>
) : Provider<IPushAnalyticsInteractor> {

    /**
     * Nothing is cached: each call fetches both dependencies again and returns a new interactor.
     */
    override fun get(): IPushAnalyticsInteractor {
        val api = remoteApiProvider.get()
        val schedulers = schedulersProvider.get()
        val interactor = PushAnalyticsInteractor(api, schedulers)
        // The interactor and a fixed message are passed to UtcDates.G before the same instance is
        // returned.
        UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
        return interactor
    }
}
