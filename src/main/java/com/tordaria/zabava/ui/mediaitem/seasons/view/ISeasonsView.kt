/*
 * Declares what a presenter can ask the seasons screen to do, and tags each call with the Moxy
 * strategy that decides whether a view that attaches later sees it. OneExecutionStateStrategy
 * marks one-time actions such as navigation, billing, errors and closing. AddToEndSingleStrategy
 * marks state where only the newest call per method is replayed. The progress and analytic calls
 * implemented by the generated state come from the two inherited interfaces.
 */
package com.tordaria.zabava.ui.mediaitem.seasons.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.utils.PurchaseHelper
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.PurchaseParam
import ru.rt.video.app.networkdata.data.Season

interface ISeasonsView : MvpProgressView, AnalyticView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showScreenData(seasons: List<Season>, selectedSeason: Season, title: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setPurchaseOptionsVisibility(visible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPurchaseOptionsScreen(purchaseParam: PurchaseParam)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showBillingScreen(requestCode: Int, resultCode: Int, purchaseOption: PurchaseOption)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSeasonData(seasonId: String, description: CharSequence, posterUrl: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSeasonsLoadError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setResultAndClose(season: Season)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updatePurchaseButton(text: String, enabled: Boolean, selected: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateStatusLabel(statusLabel: PurchaseHelper.StatusLabel)
}
