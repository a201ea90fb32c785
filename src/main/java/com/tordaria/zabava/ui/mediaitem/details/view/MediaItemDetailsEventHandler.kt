/*
 * Dispatches clicks on the media item details screen by the clicked item's type: Actions,
 * MediaItemDetail cards, Episodes, Seasons and tab items. An Action first sets the HD/SD flags on
 * MediaItemDetailsFragment's companion, then its id picks a navigation through the presenter's
 * view state, a router screen or episode playback. All branches read state from the fragment's
 * presenter and its mediaDataHolder: the loaded full info, the seasons list and the season and
 * episode order numbers. Every handled type returns true, even when nothing navigates, and any
 * other item returns false so the caller can handle it.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import androidx.leanback.widget.Action
import com.tordaria.zabava.ui.mediaitem.details.presenter.BuyActionRouterLambda
import com.tordaria.zabava.ui.mediaitem.details.presenter.EpisodeRouterLambda
import com.tordaria.zabava.ui.mediaitem.details.presenter.MediaItemDetailRouterLambda
import com.tordaria.zabava.ui.mediaitem.details.presenter.OpenRouterAction
import com.tordaria.zabava.ui.mediaitem.details.presenter.ActionClickRouterAction
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemDetail
import com.tordaria.zabava.ui.mediaview.cardpresenters.TabsCardPresenter
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.PurchaseAction
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.SeasonWithEpisodes
import timber.log.Timber
import unnamed.MediaItemRouteAction

class MediaItemDetailsEventHandler(
    private val fragment: MediaItemDetailsFragment
) : (Any) -> Boolean {
    override fun invoke(item: Any): Boolean {
        when (item) {
            is Action -> {
                val presenter = fragment.presenter

                val label = item.label1.toString()
                // These flags are written before any id check, so every Action click overwrites
                // them, id 1234 included. The match is case-sensitive: "Buy HD" sets
                // hdButtonClicked true and isZeroOption false, and "Watch" sets hdButtonClicked
                // false and isZeroOption true.
                val hdIndex = label.indexOf("HD")
                MediaItemDetailsFragment.hdButtonClicked = hdIndex != -1
                MediaItemDetailsFragment.isZeroOption = hdIndex == -1 && label.indexOf("SD") == -1

                val actionId = item.getId()
                Timber.d("action id clicked: %s", actionId)
                // Id 1234 skips all routing but still consumes the click.
                if (actionId != 1234L) {
                    val mediaItem: MediaItemFullInfo? = presenter.mediaDataHolder.mediaItemFullInfo
                    val mediaItemFullInfo: MediaItemFullInfo? =
                        presenter.mediaDataHolder.loadedMediaItemFullInfo()
                    // Both the held full info and the loaded full info must be non-null, or no id
                    // below does anything.
                    if (mediaItem != null && mediaItemFullInfo != null) {
                        if (actionId == 5L) {
                            val mediaItemFullInfo2 = presenter.mediaDataHolder.mediaItemFullInfo
                            if (mediaItemFullInfo2 != null) {
                                val purchaseOptions: List<PurchaseOption>? =
                                    mediaItemFullInfo2.purchaseOptions
                                if (purchaseOptions != null) {
                                    // Takes the first option that is not yet bought or that
                                    // changes components; with options [bought A, unbought B], B
                                    // is chosen. If the list is null or nothing matches, the click
                                    // does nothing.
                                    val option =
                                        purchaseOptions.firstOrNull { option: PurchaseOption? ->
                                            !option!!.isPurchased || option.action == PurchaseAction.CHANGE_COMPONENTS
                                        }

                                    if (option != null) {
                                        presenter.viewState.navigate(
                                            BuyActionRouterLambda(
                                                option,
                                                presenter,
                                                mediaItemFullInfo2
                                            )
                                        )
                                    }
                                }
                            }
                        } else if (actionId == 4L) {
                            // With no seasons the item is routed directly with 0. Otherwise the
                            // saved order numbers decide whether to open a specific episode or
                            // just play.
                            val seasonsWithEpisode =
                                presenter.seasonsWithEpisodes
                            if (seasonsWithEpisode.isEmpty()) {
                                presenter.viewState.navigate(
                                    MediaItemRouteAction(
                                        0,
                                        mediaItem
                                    )
                                )
                            } else if (presenter.mediaDataHolder.episodeOrderNumber > 0) {
                                // find the episode by season and episode order numbers
                                val currentSeason =
                                    seasonsWithEpisode.firstOrNull { seasonWithEpisodes: SeasonWithEpisodes? ->
                                        seasonWithEpisodes!!.season.orderNumber ==
                                                presenter.mediaDataHolder.orderNumber
                                    }

                                var episode: Episode? = null
                                if (currentSeason != null) {
                                    val episodes: List<Episode>? = currentSeason.episodes
                                    var episode1: Episode? = null
                                    if (episodes != null) {
                                        episode1 =
                                            episodes.firstOrNull { episode2: Episode? ->
                                                episode2!!.orderNumber ==
                                                        presenter.mediaDataHolder.episodeOrderNumber
                                            }
                                    }
                                    episode = episode1
                                }

                                // This falls back to playEpisode() when the season or the episode
                                // is not found or the episode has no id. For example, orderNumber
                                // 2 and episodeOrderNumber 3 open episode 3 of season 2 only if
                                // both exist.
                                val episodeId = episode?.id
                                if (episodeId != null) {
                                    presenter.viewState.navigate(OpenRouterAction(episodeId))
                                } else {
                                    presenter.playEpisode()
                                }
                            } else {
                                // An episodeOrderNumber of zero or less skips the lookup.
                                presenter.playEpisode()
                            }
                        } else if (actionId == 1L || actionId == 2L
                        ) {
                            // Ids 1 and 2 share one route, with 1 where id 4 uses 0.
                            presenter.getViewState()
                                .navigate(MediaItemRouteAction(1, mediaItem))
                        } else if (actionId == 6L) {
                            // Unlike the other ids, id 6 goes through the fragment's router and
                            // passes the loaded info.
                            fragment.router.openPurchaseOptions(mediaItemFullInfo)
                        } else if (actionId == 3L) {
                            // Id 3, the favourites action, passes the full info, not mediaItem.
                            presenter.viewState.navigate(
                                ActionClickRouterAction(
                                    presenter,
                                    mediaItemFullInfo
                                )
                            )
                        }
                    }
                }
                // Unmatched Action ids are consumed as well.
                return true
            }

            is MediaItemDetail -> {
                val presenter = fragment.presenter
                val filter = item.filterItem
                // The card is passed together with its own filterItem. This branch does not check
                // for loaded data.
                presenter.viewState.navigate(
                    MediaItemDetailRouterLambda(
                        presenter,
                        filter,
                        item
                    )
                )
                return true
            }

            is Episode -> {
                val presenter = fragment.presenter
                // Episode clicks are ignored, but still consumed, until mediaItemData is loaded.
                if (presenter.mediaDataHolder.mediaItemData != null) {
                    presenter.viewState.navigate(EpisodeRouterLambda(presenter, item))
                }
                return true
            }

            is Season -> {
                fragment.openSeason(item)
                return true
            }

            is TabsCardPresenter.TabItem -> {
                // A tab that holds a Season opens that season. Any other tab opens the seasons
                // list, but only when the item is loaded and has seasons.
                if (item.data is Season) {
                    fragment.openSeason(item.data as Season)
                } else {
                    val presenter = fragment.presenter
                    val mediaItemData = presenter.mediaDataHolder.mediaItemData
                    if (mediaItemData != null && mediaItemData.hasSeasons()) {
                        fragment.router.openSeasons(mediaItemData, null)
                    }
                }
                return true
            }
        }
        // Only types not listed above reach this line.
        return false
    }
}
