/*
 * Gives callers the domain layer's entry points as interfaces: five interactors and the rating
 * service. The DomainModule_Provide classes build these five interactors, each from Providers of
 * its dependencies, so callers only ever hold the interface types.
 */
package ru.rt.video.app.domain.api.di

import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.domain.api.karaoke.IKaraokeInteractor
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.domain.api.raiting.RatingService
import ru.rt.video.app.domain.api.tv.ITvInteractor

interface IDomainProvider {
    fun getFavoritesInteractor(): IFavoritesInteractor
    fun getMediaItemInteractor(): IMediaItemInteractor
    fun getTvInteractor(): ITvInteractor
    fun getKaraokeInteractor(): IKaraokeInteractor
    fun getMediaPositionInteractor(): IMediaPositionInteractor
    fun getRatingService(): RatingService
}
