package ru.rt.video.app.domain.api.favorites

import io.reactivex.Observable
import io.reactivex.Single

import ru.rt.video.app.networkdata.data.ContentData
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.FavoriteItemState
import ru.rt.video.app.networkdata.data.ServerResponse

/**
 * Every call here names an item by ContentType and id together. removeFromFavorites returns the
 * server's ServerResponse, not the new state.
 */
interface IFavoritesInteractor {
    fun observeFavorites(): Observable<FavoriteItemState>
    fun addToFavorites(contentType: ContentType, id: Int): Single<ContentData>
    fun removeFromFavorites(contentType: ContentType, id: Int): Single<ServerResponse>
}
