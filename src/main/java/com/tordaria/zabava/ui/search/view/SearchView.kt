/*
 * Declares the commands a search presenter sends to its screen, each tagged with a Moxy strategy
 * that decides whether the command is kept and replayed to a view that attaches later. Analytic
 * data and recommendations keep only their latest call. One-shot actions are either replayed at
 * most once or dropped. Three result commands share one tag, so later ones supersede earlier ones.
 */
package com.tordaria.zabava.ui.search.view

import com.tordaria.zabava.ui.common.ErrorView
import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.PurchaseOption

interface SearchView : ErrorView, MvpProgressView, AnalyticView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateAnalyticData(data: ScreenAnalytic.Data)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRecommendations(recommendations: List<BaseContentItem>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setSearchQuery(query: String, submit: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun retryConnectionClicked()

    @StateStrategyType(SkipStrategy::class)
    fun openKaraoke(karaokeItem: KaraokeItem)


    /**
     * Every call is appended without removing anything, but because the tag is shared, a later
     * showSearchResults or showNothingFound clears these queued updates.
     */
    @StateStrategyType(tag = "SEARCH_RESULT_TAG", value = AddToEndStrategy::class)
    fun updatePurchaseOptions(purchaseOptions: ArrayList<PurchaseOption>)

    @StateStrategyType(tag = "SEARCH_RESULT_TAG", value = AddToEndSingleTagStrategy::class)
    fun showSearchResults(query: String, results: List<BaseContentItem>)

    @StateStrategyType(tag = "SEARCH_RESULT_TAG", value = AddToEndSingleTagStrategy::class)
    fun showNothingFound(query: String)
}
