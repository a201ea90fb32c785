/*
 * Contract for the programme details view. Basic info, genre and actions are state that replays to
 * a re-attached view, while messages and errors are one-shot. The reminder and favourites buttons
 * each keep one current state through a shared tag. The navigation and analytics methods
 * implemented by its view state come from the two parent interfaces.
 */
package com.tordaria.zabava.ui.epg.details.view

import androidx.leanback.widget.Action
import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

interface EpgDetailsView : NavigableView, AnalyticView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateBasicInfo(channel: Channel, epg: Epg)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEpgGenre(epg: Epg, date: String?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(message: String?)

    /**
     * The add and remove reminder calls share one tag, so either one replaces the other in the
     * replay queue; the favourites pair below works the same way.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "REMINDER_ACTION_STATE")
    fun showAddToRemindersAction()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "REMINDER_ACTION_STATE")
    fun showRemoveFromRemindersAction()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "FAVORITE_ACTION_STATE")
    fun showAddToFavoritesAction()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "FAVORITE_ACTION_STATE")
    fun showRemoveFromFavoritesAction()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showActions(actions: List<Action>)
}
