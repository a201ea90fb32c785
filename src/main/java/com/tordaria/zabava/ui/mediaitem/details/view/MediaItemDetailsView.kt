/*
 * Declares the commands a presenter sends to the media item details screen, each tagged with a
 * Moxy state strategy that decides whether the command is kept in a replay queue for views that
 * attach later. Commands that share a tag replace one another in that queue: MODEL covers item and
 * episode info, FAVORITE the two favorite labels, ACTIONS the action row and its progress, and
 * PLAY_TRAILER_TAG trailer playback versus the preview image. Navigation and analytics come from
 * the two parent interfaces.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import com.google.android.exoplayer2.ExoPlaybackException
import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.ui.mediaitem.details.widget.CustomAction
import com.tordaria.zabava.utils.PurchaseHelper
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.UpdatedMediaPositionData

interface MediaItemDetailsView : NavigableView, AnalyticView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setStatusLabel(statusLabel: PurchaseHelper.StatusLabel)

    /**
     * Shares the MODEL tag with showEpisodeFullInfo, so the queue keeps only whichever of the two
     * was called last.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "MODEL")
    fun showMediaItemFullInfo(mediaItemData: MediaItemData)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEpisodes(episodes: List<Episode>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSeasons(seasons: List<Season>)

    /**
     * Skip strategy commands are never stored, so the error reaches only views attached at the
     * moment of the call.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showError(message: Int, vararg args: Any)

    @StateStrategyType(SkipStrategy::class)
    fun showErrorMessage(message: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateTrailerInfo(mediaItemInfo: MediaItemFullInfo, numerator: Int, denominator: Int)

    /**
     * Plain add-to-end keeps every added action in call order; only a later clearActions or
     * showProgressAction, which share the ACTIONS tag, removes them from the queue.
     */
    @StateStrategyType(AddToEndStrategy::class, tag = "ACTIONS")
    fun addAction(action: CustomAction)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "ACTIONS")
    fun clearActions()

    /**
     * Shares its tag with showPreviewImage, so a view that attaches later gets only the latest of
     * the two.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "PLAY_TRAILER_TAG")
    fun playTrailerInBackground(trailer: Asset, item: MediaItemFullInfo, startedFrom: Int)

    /**
     * One-execution commands wait in the queue until a view has run them once, and are then
     * dropped.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun processPlaybackError(error: ExoPlaybackException)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun notifyMediaPositionChanged(data: UpdatedMediaPositionData)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "MODEL")
    fun showEpisodeFullInfo(mediaItemInfo: MediaItemFullInfo, selectedEpisode: MediaItemData)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorView()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "FAVORITE")
    fun showAddToFavoriteLabel()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun loadMediaItemInfo()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "PLAY_TRAILER_TAG")
    fun showPreviewImage()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "FAVORITE")
    fun showRemoveFromFavoriteLabel()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "ACTIONS")
    fun showProgressAction(progress: Long)
}
