// Moxy-generated view state for IPopupView, kept as source (no annotation processor runs in this build).
// The view interface is not in the tree yet: the commands follow the view methods PopupFragment implements; strategies not known default to AddToEndSingle.
package com.tordaria.zabava.ui.popup.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `IPopupView$$State` : MvpViewState<IPopupView>(), IPopupView {

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.sendAnalytic(data)
        }
        viewCommands.afterApply(command)
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) : ViewCommand<IPopupView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IPopupView) {
            view.sendAnalytic(data)
        }
    }

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.trackBackPress()
        }
        viewCommands.afterApply(command)
    }

    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<IPopupView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IPopupView) {
            view.trackBackPress()
        }
    }
}
