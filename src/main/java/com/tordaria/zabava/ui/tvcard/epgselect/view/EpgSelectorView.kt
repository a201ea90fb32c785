/*
 * Commands from EpgSelectorPresenter to the selector screen, each annotated with how Moxy's view
 * state keeps it for views that attach later.
 */
package com.tordaria.zabava.ui.tvcard.epgselect.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.EpgData

interface EpgSelectorView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEpgs(epgs: List<EpgData>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateItemByPosition(position: Int)

    /**
     * Skipped, so an error is not replayed to a view that attaches later.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showErrorAndCloseFragment(pErrorMessage: String)

}
