/*
 * Wraps the remote favorite create and delete calls and tells subscribers about each change the
 * server confirms. One shared PublishSubject carries FavoriteItemState values: true after an add,
 * false after a remove. Observers get only the changes made after they subscribe.
 */
package ru.rt.video.app.domain.interactors.favorites

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.ContentData
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.FavoriteItemState
import ru.rt.video.app.networkdata.data.ServerResponse

class FavoritesInteractor(private val remoteApi: IRemoteApi) : IFavoritesInteractor {

    /**
     * A PublishSubject keeps no replay, so a late subscriber never sees earlier changes.
     */
    private val favoriteStateChangedSubject = PublishSubject.create<FavoriteItemState>()

    /**
     * hide() returns a plain Observable, so callers cannot push states into the subject.
     */
    override fun observeFavorites(): Observable<FavoriteItemState> = favoriteStateChangedSubject.hide()

    override fun addToFavorites(contentType: ContentType, contentId: Int): Single<ContentData> =
        remoteApi.createFavorite(ContentData(contentType, contentId))
                .doOnSuccess { favoriteStateChangedSubject.onNext(FavoriteItemState(contentType, contentId, true)) }
                // API error code 3 is treated as success and yields the requested content
                .onErrorResumeNext(Function<Throwable, Single<ContentData>> { e ->
                    if (e is ApiException && e.errorResponse?.errorCode == 3) {
                        // No FavoriteItemState is emitted on this path, because doOnSuccess sits
                        // upstream of the error handler.
                        Single.just(ContentData(contentType, contentId))
                    } else {
                        Single.error<ContentData>(e)
                    }
                })

    /**
     * The false state is emitted only after the server succeeds, and errors pass through
     * unchanged.
     */
    override fun removeFromFavorites(contentType: ContentType, contentId: Int): Single<ServerResponse> =
        remoteApi.deleteFavorite(contentType, contentId)
                .doOnSuccess { favoriteStateChangedSubject.onNext(FavoriteItemState(contentType, contentId, false)) }

}
