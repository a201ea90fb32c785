/*
 * Sits between TermsPresenter and the attached ITermsView instances. Each view method wraps its
 * arguments in a ViewCommand and passes it to viewCommands.beforeApply. It then forwards the call
 * to every attached view and finally calls afterApply. The command's strategy decides what the
 * queue keeps for views that attach later. When no view is attached, the method returns right
 * after beforeApply, so the queue decides whether the call is ever seen.
 */
package com.tordaria.zabava.ui.settings.agreement.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `ITermsView$$State` : MvpViewState<ITermsView>(), ITermsView {

    override fun trackBackPress() {
        val viewCommand = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (v in views) {
            v.trackBackPress()
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * Its tag is sendLastOpenScreenAnalytic, but it replays trackBackPress.
     * OneExecutionStateStrategy keeps it only until it has run once on a view.
     */
    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<ITermsView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ITermsView) {
            view.trackBackPress()
        }
    }

    override fun showAgreement(text: String) {
        val viewCommand = ShowAgreementCommand(text)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (v in views) {
            v.showAgreement(text)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * AddToEndSingleStrategy keeps only the newest showAgreement command. If the text arrives
     * while no view is attached, the next view gets that latest text once.
     */
    inner class ShowAgreementCommand(val text: String) : ViewCommand<ITermsView>("showAgreement", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ITermsView) {
            view.showAgreement(text)
        }
    }

    override fun showError(message: String) {
        val viewCommand = ShowErrorCommand(message)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (v in views) {
            v.showError(message)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * SkipStrategy never queues this command. An error reported while no view is attached is
     * dropped and never shown later.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<ITermsView>("showError", SkipStrategy::class.java) {
        override fun apply(view: ITermsView) {
            view.showError(message)
        }
    }

    override fun showProgress() {
        val viewCommand = ShowProgressCommand()
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (v in views) {
            v.showProgress()
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * Shares PROGRESS_TAG with HideProgressCommand. AddToEndSingleTagStrategy keeps only the
     * newest command with that tag, so after showProgress and then hideProgress, a reattached view
     * replays only the hide.
     */
    inner class ShowProgressCommand : ViewCommand<ITermsView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ITermsView) {
            view.showProgress()
        }
    }

    override fun hideProgress() {
        val viewCommand = HideProgressCommand()
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (v in views) {
            v.hideProgress()
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * Uses the same tag as ShowProgressCommand, so the two replace each other in the queue and the
     * progress state is never replayed twice.
     */
    inner class HideProgressCommand : ViewCommand<ITermsView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ITermsView) {
            view.hideProgress()
        }
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val viewCommand = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (v in views) {
            v.sendAnalytic(data)
        }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * OneExecutionStateStrategy delivers the open-screen analytic once, including when it was
     * queued while no view was attached.
     */
    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) : ViewCommand<ITermsView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ITermsView) {
            view.sendAnalytic(data)
        }
    }
}
