/*
 * Toggles the favourite state of the outer action's media item: a favourite item is removed and
 * any other is added, both as ContentType.MEDIA_ITEM with info.id. Each branch sets
 * presenter.multipleClickLocker, refreshes the actions, subscribes to the interactor call with a
 * subscribe hook, a doFinally hook and result and error consumers, and registers the Disposable
 * with the presenter. On the add path, the subscribe hook marks the item favourite at once, the
 * error consumer reverts it, and doFinally releases the lock.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import com.google.android.material.datepicker.UtcDates
import ru.rt.video.app.networkdata.data.ContentType

internal class ActionClickToggleFavorite(private val outer: ActionClickRouterAction) : () -> Unit {
    override fun invoke() {
        if (outer.info.isFavorite) {
            val action = outer
            val presenter = action.presenter
            val type = ContentType.MEDIA_ITEM
            val id = action.info.id
            val locker = presenter.multipleClickLocker
            // Ignore repeated clicks while a request is in progress
            if (!locker.locked) {
                locker.locked = true
                presenter.updateActions()
                val disposable = UtcDates.f1(presenter.favoritesInteractor.removeFromFavorites(type, id), presenter.rxSchedulers)
                    .doOnSubscribe(RemoveFromFavoritesSubscribeConsumer(presenter, type, id))
                    .doFinally(RemoveFromFavoritesCompleteAction(presenter, type, id))
                    .subscribe(RemoveFromFavoritesResponseLogger, RemoveFromFavoritesErrorConsumer(presenter, type, id))
                presenter.addDisposable(disposable)
            }
        } else {
            val action = outer
            val presenter = action.presenter
            val type = ContentType.MEDIA_ITEM
            val id = action.info.id
            val locker = presenter.multipleClickLocker
            if (!locker.locked) {
                // Cleared by AddToFavoritesDoneAction in doFinally once the request ends, whether
                // it succeeds or fails.
                locker.locked = true
                presenter.updateActions()
                val disposable = UtcDates.f1(presenter.favoritesInteractor.addToFavorites(type, id), presenter.rxSchedulers)
                    .doOnSubscribe(AddToFavoritesSuccessConsumer(presenter, type, id))
                    .doFinally(AddToFavoritesDoneAction(presenter, type, id))
                    .subscribe(AddToFavoritesEmptyConsumer, AddToFavoritesErrorConsumer(presenter, type, id))
                presenter.addDisposable(disposable)
            }
        }
    }
}
