/*
 * ToggleFavoriteRouterAction passes this action to Router.requireAuthorization, and it flips an
 * epg's favorite state. When epg.isFavorite is true it sends removeFromFavorites, otherwise
 * addToFavorites, both with ContentType.EPG and epg.id. Both branches share presenter.clickLocker:
 * it is set before the request, so clicks are dropped while it stays set. In the add branch,
 * AddToFavoritesFinallyAction clears it. Each branch sends LIKE analytics, wires subscribe,
 * finally, success and error handlers, and keeps the subscription in presenter.disposables.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.MultipleClickLocker
import ru.rt.video.app.analytic.events.AnalyticButtonName
import ru.rt.video.app.networkdata.data.ContentType

internal class ToggleFavoriteEpgAction(private val parent: ToggleFavoriteRouterAction) : () -> Unit {
    override fun invoke() {
        val isRemoving = parent.epg.isFavorite
        if (isRemoving) {
            val presenter = parent.presenter
            val epg = parent.epg
            val clickLocker: MultipleClickLocker = presenter.clickLocker
            // While the locker is set, a click sends no analytics and no request.
            if (!clickLocker.locked) {
                // The lock is taken before analytics and the request, so a second click arriving
                // before the stream ends fails the check above.
                clickLocker.locked = true
                presenter.sendButtonClickAnalytics(action = AnalyticButtonName.LIKE, epg = epg)
                val disposable = UtcDates.f1(
                    presenter.favoritesInteractor.removeFromFavorites(ContentType.EPG, epg.id),
                    presenter.rxSchedulers
                )
                    .doOnSubscribe(RemoveFromFavoritesStartConsumer(presenter, epg))
                    .doFinally(RemoveFromFavoritesFinallyAction(presenter, epg))
                    .subscribe(
                        RemoveFromFavoritesSuccessConsumer,
                        RemoveFromFavoritesErrorConsumer(presenter, epg)
                    )
                // Kept in presenter.disposables so this subscription can be disposed together with
                // the presenter's others.
                presenter.disposables.add(disposable)
            }
        } else {
            val presenter = parent.presenter
            val epg = parent.epg
            val clickLocker: MultipleClickLocker = presenter.clickLocker
            if (!clickLocker.locked) {
                clickLocker.locked = true
                presenter.sendButtonClickAnalytics(action = AnalyticButtonName.LIKE, epg = epg)
                // doFinally runs on success, error and disposal, so AddToFavoritesFinallyAction
                // clears the lock however the request ends, and AddToFavoritesStartConsumer marks
                // the favorite before any response.
                val disposable = UtcDates.f1(
                    presenter.favoritesInteractor.addToFavorites(ContentType.EPG, epg.id),
                    presenter.rxSchedulers
                )
                    .doOnSubscribe(AddToFavoritesStartConsumer(presenter, epg))
                    .doFinally(AddToFavoritesFinallyAction(presenter, epg))
                    .subscribe(
                        AddToFavoritesSuccessConsumer,
                        AddToFavoritesErrorConsumer(presenter, epg)
                    )
                presenter.disposables.add(disposable)
            }
        }
    }
}
