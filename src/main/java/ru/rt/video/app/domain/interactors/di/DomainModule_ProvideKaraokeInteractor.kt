/*
 * A javax.inject Provider that builds a new KaraokeInteractor on every get() call, using the
 * IRemoteApi that apiProvider returns at that moment. No instance is kept, so sharing one
 * interactor has to be arranged outside this class.
 */
package ru.rt.video.app.domain.interactors.di

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.domain.api.karaoke.IKaraokeInteractor
import ru.rt.video.app.domain.interactors.karaoke.KaraokeInteractor

class DomainModule_ProvideKaraokeInteractor(
    val module: DomainModule,
    val apiProvider: Provider<IRemoteApi>
) : Provider<IKaraokeInteractor> {

    override fun get(): IKaraokeInteractor {
        val remoteApi: IRemoteApi = apiProvider.get()
        val interactor = KaraokeInteractor(remoteApi)
        UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
        return interactor
    }
}
