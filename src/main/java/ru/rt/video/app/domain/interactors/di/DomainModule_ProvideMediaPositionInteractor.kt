/*
 * A javax.inject Provider that builds a new MediaPositionInteractor on every get() call from the
 * current IRemoteApi. The result can also feed MediaItemInteractor when
 * DomainModule_ProvideMediaItemInteractor is wired to this provider.
 */
package ru.rt.video.app.domain.interactors.di

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.domain.interactors.mediapositions.MediaPositionInteractor

class DomainModule_ProvideMediaPositionInteractor(
    val module: DomainModule,
    val apiProvider: Provider<IRemoteApi>
) : Provider<IMediaPositionInteractor> {

    override fun get(): IMediaPositionInteractor {
        val api: IRemoteApi = apiProvider.get()
        val interactor = MediaPositionInteractor(api)
        UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
        return interactor
    }
}
