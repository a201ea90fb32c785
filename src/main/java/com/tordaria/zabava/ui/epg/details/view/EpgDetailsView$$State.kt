/*
 * Moxy view state for the programme details screen. Every view method is wrapped in a command,
 * recorded in the command queue, forwarded to each attached view, and then handed back to the
 * queue. The strategy decides whether a command is kept for replay when a view attaches later.
 * AddToEndSingle keeps the latest of each kind, AddToEndSingleTag keeps the latest per tag, and
 * OneExecution drops a command once it has been delivered. The inner command classes use the same
 * strategies and tags as the annotations in EpgDetailsView.
 */
package com.tordaria.zabava.ui.epg.details.view

import androidx.leanback.widget.Action
import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

open class `EpgDetailsView$$State` : MvpViewState<EpgDetailsView>(), EpgDetailsView {

    override fun showActions(actions: List<Action>) {
        val command = ShowActionsCommand(actions)
        // beforeApply runs before the no-view check, so a command issued with no view attached is
        // still queued and replayed later.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so a one-execution command stays queued until a view
        // receives it.
        if (hasNotView()) return

        for (view in views) {
            view.showActions(actions)
        }

        // afterApply lets the strategy drop commands that must not be replayed, such as
        // one-execution ones.
        viewCommands.afterApply(command)
    }

    /**
     * Analytics is one-execution, so an opened screen is reported once and not again when the view
     * re-attaches.
     */
    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.sendAnalytic(data)
        }

        viewCommands.afterApply(command)
    }

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.trackBackPress()
        }

        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String?) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showMessage(message)
        }

        viewCommands.afterApply(command)
    }

    override fun showAddToFavoritesAction() {
        val command = ShowAddToFavoritesActionCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showAddToFavoritesAction()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The navigation lambda is delivered once. If no view is attached, it waits in the queue until
     * one attaches, holding whatever it captures.
     */
    override fun navigate(action: (Router) -> Unit) {
        val command = NavigateCommand(action)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.navigate(action)
        }

        viewCommands.afterApply(command)
    }

    override fun showEpgGenre(epg: Epg, date: String?) {
        val command = ShowEpgGenreCommand(epg, date)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showEpgGenre(epg, date)
        }

        viewCommands.afterApply(command)
    }

    override fun showError(message: String?) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showError(message)
        }

        viewCommands.afterApply(command)
    }

    override fun showRemoveFromFavoritesAction() {
        val command = ShowRemoveFromFavoritesActionCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showRemoveFromFavoritesAction()
        }

        viewCommands.afterApply(command)
    }

    override fun updateBasicInfo(channel: Channel, epg: Epg) {
        val command = UpdateBasicInfoCommand(channel, epg)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.updateBasicInfo(channel, epg)
        }

        viewCommands.afterApply(command)
    }

    override fun showAddToRemindersAction() {
        val command = ShowAddToRemindersActionCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showAddToRemindersAction()
        }

        viewCommands.afterApply(command)
    }

    override fun showRemoveFromRemindersAction() {
        val command = ShowRemoveFromRemindersActionCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showRemoveFromRemindersAction()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The first constructor argument is the tag; only the tag strategy used below compares it.
     */
    inner class SendOpenScreenAnalyticCommand(
            val data: ScreenAnalytic.Data
    ) : ViewCommand<EpgDetailsView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EpgDetailsView) {
            view.sendAnalytic(data)
        }
    }

    inner class ShowEpgGenreCommand(
            val epg: Epg,
            val date: String?
    ) : ViewCommand<EpgDetailsView>("showEpgGenre", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EpgDetailsView) {
            view.showEpgGenre(epg, date)
        }
    }

    /**
     * Shares the FAVORITE_ACTION_STATE tag with ShowRemoveFromFavoritesActionCommand. A newer add
     * or remove command replaces the older one, so a re-attached view sees only the latest
     * favourites state.
     */
    inner class ShowAddToFavoritesActionCommand : ViewCommand<EpgDetailsView>("FAVORITE_ACTION_STATE", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: EpgDetailsView) {
            view.showAddToFavoritesAction()
        }
    }

    /**
     * Only the latest action list is replayed; each newer showActions replaces the queued one.
     */
    inner class ShowActionsCommand(
            val actions: List<Action>
    ) : ViewCommand<EpgDetailsView>("showActions", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EpgDetailsView) {
            view.showActions(actions)
        }
    }

    /**
     * Only the most recent channel and programme pair is replayed.
     */
    inner class UpdateBasicInfoCommand(
            val channel: Channel,
            val epg: Epg
    ) : ViewCommand<EpgDetailsView>("updateBasicInfo", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EpgDetailsView) {
            view.updateBasicInfo(channel, epg)
        }
    }

    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<EpgDetailsView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EpgDetailsView) {
            view.trackBackPress()
        }
    }

    /**
     * Errors, like messages, are shown once and not repeated on re-attach.
     */
    inner class ShowErrorCommand(
            val message: String?
    ) : ViewCommand<EpgDetailsView>("showError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EpgDetailsView) {
            view.showError(message)
        }
    }

    /**
     * Paired with ShowAddToRemindersActionCommand under REMINDER_ACTION_STATE, so only the last
     * reminder state is replayed.
     */
    inner class ShowRemoveFromRemindersActionCommand : ViewCommand<EpgDetailsView>("REMINDER_ACTION_STATE", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: EpgDetailsView) {
            view.showRemoveFromRemindersAction()
        }
    }

    inner class NavigateCommand(
            val action: (Router) -> Unit
    ) : ViewCommand<EpgDetailsView>("navigate", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EpgDetailsView) {
            view.navigate(action)
        }
    }

    inner class ShowRemoveFromFavoritesActionCommand : ViewCommand<EpgDetailsView>("FAVORITE_ACTION_STATE", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: EpgDetailsView) {
            view.showRemoveFromFavoritesAction()
        }
    }

    inner class ShowAddToRemindersActionCommand : ViewCommand<EpgDetailsView>("REMINDER_ACTION_STATE", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: EpgDetailsView) {
            view.showAddToRemindersAction()
        }
    }

    inner class ShowMessageCommand(
            val message: String?
    ) : ViewCommand<EpgDetailsView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EpgDetailsView) {
            view.showMessage(message)
        }
    }
}
