/*
 * Declares the commands the sale screen presenter sends to its view. Under the interface-level
 * strategy, the latest call of each show method is kept and replayed to a view that attaches
 * later.
 */
package com.tordaria.zabava.ui.salescreen.view

import androidx.leanback.widget.Action
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaItemFullInfo

@StateStrategyType(AddToEndSingleStrategy::class)
interface SaleScreenView : MvpView, NavigableView {
    /**
     * Executed once and never replayed, so a recreated view does not finish the activity a second
     * time.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setResultAndClose(isContentPurchased: Boolean)

    fun showMediaImage(logo: String, backgroundColor: String?)

    fun showRecommendation(title: String, recommendations: List<MediaItem?>?)

    fun showMediaInfo(mediaItemFullInfo: MediaItemFullInfo)

    fun showActions(actions: List<Action>)
}
