/*
 * A javax.inject Provider that builds a new FavoritesInteractor on every get() call, using the
 * IRemoteApi that apiProvider returns at that moment. No instance is kept, so sharing one
 * interactor has to be arranged outside this class.
 */
package ru.rt.video.app.domain.interactors.di

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.domain.interactors.favorites.FavoritesInteractor

class DomainModule_ProvideFavoritesInteractor(
    val module: DomainModule,
    val apiProvider: Provider<IRemoteApi>
) : Provider<IFavoritesInteractor> {

    override fun get(): IFavoritesInteractor {
        val api: IRemoteApi = apiProvider.get()
        val interactor = FavoritesInteractor(api)
        UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
        return interactor
    }
}
