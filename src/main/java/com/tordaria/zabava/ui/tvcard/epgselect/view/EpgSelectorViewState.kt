/*
 * Moxy view state that stands between EpgSelectorPresenter and the fragment. Each call wraps its
 * arguments in a command, records it under the command's strategy, forwards it to every attached
 * view, and then lets the strategy finish. Thanks to the recording, a view attached later gets the
 * last list and the last row update through apply, but no error.
 */
package com.tordaria.zabava.ui.tvcard.epgselect.view

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.networkdata.data.EpgData

class `EpgSelectorView$$State` : MvpViewState<EpgSelectorView>(), EpgSelectorView {

    override fun showEpgs(epgs: List<EpgData>) {
        val command = ShowEpgsCommand(epgs)
        // The command is recorded before the view check, so it is kept even while no view is
        // attached.
        viewCommands.beforeApply(command)

        // With no view attached, only the recorded command remains, ready to be replayed later.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showEpgs(epgs)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Under AddToEndSingleStrategy, a new list replaces any earlier showEpgs command in the queue.
     */
    inner class ShowEpgsCommand(val epgs: List<EpgData>) : ViewCommand<EpgSelectorView>("showEpgs", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EpgSelectorView) {
            view.showEpgs(epgs)
        }
    }

    override fun showErrorAndCloseFragment(pErrorMessage: String) {
        val command = ShowErrorAndCloseFragmentCommand(pErrorMessage)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorAndCloseFragment(pErrorMessage)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Its argument is named pMessage, while the method parameter is pErrorMessage.
     */
    inner class ShowErrorAndCloseFragmentCommand(val pMessage: String) : ViewCommand<EpgSelectorView>("showErrorAndCloseFragment", SkipStrategy::class.java) {
        override fun apply(view: EpgSelectorView) {
            view.showErrorAndCloseFragment(pMessage)
        }
    }

    override fun updateItemByPosition(position: Int) {
        val command = UpdateItemByPositionCommand(position)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateItemByPosition(position)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Under AddToEndSingleStrategy, only the latest row update is kept, so replay redraws a single
     * position.
     */
    inner class UpdateItemByPositionCommand(val position: Int) : ViewCommand<EpgSelectorView>("updateItemByPosition", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EpgSelectorView) {
            view.updateItemByPosition(position)
        }
    }
}
