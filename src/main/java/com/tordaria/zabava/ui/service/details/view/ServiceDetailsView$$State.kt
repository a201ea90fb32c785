// Moxy-generated view state for ServiceDetailsView, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.service.details.view

import androidx.leanback.widget.Action
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.mediaview.MediaView

/**
 * Sits between ServiceDetailsPresenter's calls and the attached ServiceDetailsView instances. Each
 * method builds a command, lets viewCommands store or drop it by the command's strategy, then
 * calls every attached view directly. A view that attaches later has the stored queue replayed in
 * order. Most commands use AddToEndSingleStrategy, so a reattached fragment sees only the latest
 * call of each such method.
 */
class `ServiceDetailsView$$State` : MvpViewState<ServiceDetailsView>(), ServiceDetailsView {

    override fun showMediaViewBlock(mediaViewContent: MediaView) {
        val command = ShowMediaViewBlockCommand(mediaViewContent)
        // The command is stored before the view check, so the block still reaches a fragment that
        // attaches later when none is attached now. beforeApply also removes any earlier
        // showMediaViewBlock command.
        viewCommands.beforeApply(command)
        // With no attached view, the method stops here: nothing is drawn now, afterApply is
        // skipped, and the command stays queued for replay.
        if (hasNotView()) return
        for (mView in views) {
            mView.showMediaViewBlock(mediaViewContent)
        }
        // Reached only after every attached view has run the call. For OneExecutionStateStrategy
        // commands, this is the step that takes the command back out of the queue.
        viewCommands.afterApply(command)
    }

    /**
     * Calling showMediaViewBlock twice leaves only the second MediaView queued, so a reattached
     * fragment rebuilds just that block.
     */
    inner class ShowMediaViewBlockCommand(val mediaViewContent: MediaView) : ViewCommand<ServiceDetailsView>("showMediaViewBlock", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showMediaViewBlock(mediaViewContent)
        }
    }

    /**
     * backgroundColor may be null; it is forwarded to each view and kept in the command unchanged.
     */
    override fun showServiceImage(serviceImageUrl: String, backgroundColor: String?) {
        val command = ShowServiceImageCommand(serviceImageUrl, backgroundColor)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showServiceImage(serviceImageUrl, backgroundColor)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowServiceImageCommand(val serviceImageUrl: String, val backgroundColor: String?) : ViewCommand<ServiceDetailsView>("showServiceImage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showServiceImage(serviceImageUrl, backgroundColor)
        }
    }

    override fun showServiceName(serviceName: String) {
        val command = ShowServiceNameCommand(serviceName)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showServiceName(serviceName)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowServiceNameCommand(val serviceName: String) : ViewCommand<ServiceDetailsView>("showServiceName", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showServiceName(serviceName)
        }
    }

    /**
     * Paired with hideStatus. Their command classes differ, so both can sit in the queue at once,
     * and the replay order follows whichever was called last.
     */
    override fun showStatus(endDate: String) {
        val command = ShowStatusCommand(endDate)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showStatus(endDate)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowStatusCommand(val endDate: String) : ViewCommand<ServiceDetailsView>("showStatus", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showStatus(endDate)
        }
    }

    override fun hideStatus() {
        val command = HideStatusCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.hideStatus()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Example: showStatus(d1), hideStatus(), showStatus(d2) leaves hideStatus then showStatus(d2)
     * queued, because each new command removes its older twin and goes to the end. A reattached
     * fragment therefore finishes with the status for d2.
     */
    inner class HideStatusCommand : ViewCommand<ServiceDetailsView>("hideStatus", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.hideStatus()
        }
    }

    override fun showPromoLabel(labelText: String, labelTextColor: Int?) {
        val command = ShowPromoLabelCommand(labelText, labelTextColor)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showPromoLabel(labelText, labelTextColor)
        }
        viewCommands.afterApply(command)
    }

    /**
     * labelTextColor may be null. The latest label text and colour pair is what a reattached
     * fragment receives.
     */
    inner class ShowPromoLabelCommand(val labelText: String, val labelTextColor: Int?) : ViewCommand<ServiceDetailsView>("showPromoLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showPromoLabel(labelText, labelTextColor)
        }
    }

    override fun showServiceShortDescription(shortDescription: String) {
        val command = ShowServiceShortDescriptionCommand(shortDescription)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showServiceShortDescription(shortDescription)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowServiceShortDescriptionCommand(val shortDescription: String) : ViewCommand<ServiceDetailsView>("showServiceShortDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showServiceShortDescription(shortDescription)
        }
    }

    /**
     * The visibility flag and its text travel in one command, so replay restores the last pair
     * together, including a call with visible false.
     */
    override fun showInfo(visible: Boolean, text: String?) {
        val command = ShowInfoCommand(visible, text)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showInfo(visible, text)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowInfoCommand(val visible: Boolean, val text: String?) : ViewCommand<ServiceDetailsView>("showInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showInfo(visible, text)
        }
    }

    override fun showFullDescription(serviceFullDescription: String) {
        val command = ShowFullDescriptionCommand(serviceFullDescription)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showFullDescription(serviceFullDescription)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowFullDescriptionCommand(val serviceFullDescription: String) : ViewCommand<ServiceDetailsView>("showFullDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showFullDescription(serviceFullDescription)
        }
    }

    /**
     * Replay does not add up: each call removes the earlier AddToEndSingle command. So
     * clearCompositionList(), add(A), add(B) leaves clear then add(B) queued, and a reattached
     * fragment receives only B's items after the clear.
     */
    override fun addItemsToCompositionList(contentItems: List<BaseContentItem>) {
        val command = AddItemsToCompositionListCommand(contentItems)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.addItemsToCompositionList(contentItems)
        }
        viewCommands.afterApply(command)
    }

    inner class AddItemsToCompositionListCommand(val contentItems: List<BaseContentItem>) : ViewCommand<ServiceDetailsView>("addItemsToCompositionList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.addItemsToCompositionList(contentItems)
        }
    }

    /**
     * If clear comes after the adds, the queue holds the last add followed by the clear, so replay
     * runs the add and then the clear.
     */
    override fun clearCompositionList() {
        val command = ClearCompositionListCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.clearCompositionList()
        }
        viewCommands.afterApply(command)
    }

    inner class ClearCompositionListCommand : ViewCommand<ServiceDetailsView>("clearCompositionList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.clearCompositionList()
        }
    }

    override fun showCompositionListTitle(title: String) {
        val command = ShowCompositionListTitleCommand(title)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showCompositionListTitle(title)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only the latest title string is stored for replay.
     */
    inner class ShowCompositionListTitleCommand(val title: String) : ViewCommand<ServiceDetailsView>("showCompositionListTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showCompositionListTitle(title)
        }
    }

    /**
     * Both counts are nullable and forwarded unchanged. The latest pair replaces any stored one.
     */
    override fun showServiceContentCounts(firstCount: String?, secondCount: String?) {
        val command = ShowServiceContentCountsCommand(firstCount, secondCount)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showServiceContentCounts(firstCount, secondCount)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowServiceContentCountsCommand(val firstCount: String?, val secondCount: String?) : ViewCommand<ServiceDetailsView>("showServiceContentCounts", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showServiceContentCounts(firstCount, secondCount)
        }
    }

    /**
     * The filter data goes out through a one-execution command, so it is not replayed each time a
     * fragment reattaches.
     */
    override fun showFiltering(channelThemesFilterData: FilterData?, genresFilterData: FilterData?) {
        val command = ShowFilteringCommand(channelThemesFilterData, genresFilterData)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showFiltering(channelThemesFilterData, genresFilterData)
        }
        viewCommands.afterApply(command)
    }

    /**
     * If no fragment is attached, this command waits in the queue, runs on the next attach and is
     * then removed, so each call is applied once.
     */
    inner class ShowFilteringCommand(val channelThemesFilterData: FilterData?, val genresFilterData: FilterData?) : ViewCommand<ServiceDetailsView>("showFiltering", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showFiltering(channelThemesFilterData, genresFilterData)
        }
    }

    /**
     * actions and isMultiLine are stored as one command, so replay never pairs a list with another
     * call's flag.
     */
    override fun showActions(actions: List<Action>, isMultiLine: Boolean) {
        val command = ShowActionsCommand(actions, isMultiLine)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showActions(actions, isMultiLine)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Example: showActions(L1, false), clearActions(), showActions(L2, true) leaves clearActions
     * then showActions(L2, true) queued. A reattached fragment clears first and then receives L2
     * with isMultiLine true.
     */
    inner class ShowActionsCommand(val actions: List<Action>, val isMultiLine: Boolean) : ViewCommand<ServiceDetailsView>("showActions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showActions(actions, isMultiLine)
        }
    }

    /**
     * progress is a Long here, unlike the Int taken by IServiceDetailsHeader.showProgressAction.
     */
    override fun showProgressAction(progress: Long) {
        val command = ShowProgressActionCommand(progress)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showProgressAction(progress)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each new progress value replaces the stored one, so replay delivers only the most recent
     * value, not the sequence of values.
     */
    inner class ShowProgressActionCommand(val progress: Long) : ViewCommand<ServiceDetailsView>("showProgressAction", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showProgressAction(progress)
        }
    }

    override fun clearActions() {
        val command = ClearActionsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.clearActions()
        }
        viewCommands.afterApply(command)
    }

    /**
     * clearActions and showActions keep separate slots in the queue. On replay, their order is the
     * order of their most recent calls.
     */
    inner class ClearActionsCommand : ViewCommand<ServiceDetailsView>("clearActions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.clearActions()
        }
    }

    override fun showErrorView() {
        val command = ShowErrorViewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showErrorView()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The command stays queued after it is shown, so every fragment that attaches later gets the
     * error view again. Only another showErrorView call replaces the stored one.
     */
    inner class ShowErrorViewCommand : ViewCommand<ServiceDetailsView>("showErrorView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showErrorView()
        }
    }

    override fun showErrorMessage(error: String) {
        val command = ShowErrorMessageCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showErrorMessage(error)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Likewise, the last error message is replayed on every later attach, not shown just once.
     */
    inner class ShowErrorMessageCommand(val error: String) : ViewCommand<ServiceDetailsView>("showErrorMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showErrorMessage(error)
        }
    }

    /**
     * The lambda itself is stored in the command, so whatever it captures is held for as long as
     * the command stays queued.
     */
    override fun runWithRouter(function: (Router) -> Unit) {
        val command = RunWithRouterCommand(function)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.runWithRouter(function)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Under OneExecutionStateStrategy, the router action runs once, either now on each attached
     * view or on the next attach, and is then dropped. Navigation is therefore not repeated when a
     * fragment reattaches.
     */
    inner class RunWithRouterCommand(val function: (Router) -> Unit) : ViewCommand<ServiceDetailsView>("runWithRouter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.runWithRouter(function)
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.hideProgress()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Shares the tag PROGRESS_TAG with ShowProgressCommand under AddToEndSingleTagStrategy, so
     * queuing either one removes the other. For example, showProgress() then hideProgress() leaves
     * only the hide command, and replay restores just the last progress state.
     */
    inner class HideProgressCommand : ViewCommand<ServiceDetailsView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.hideProgress()
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showProgress()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Here the tag, not the method name, decides what gets replaced. Changing PROGRESS_TAG in only
     * one of the two commands would let both stay queued.
     */
    inner class ShowProgressCommand : ViewCommand<ServiceDetailsView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showProgress()
        }
    }

    /**
     * The command is queued under the tag sendOpenScreenAnalytic, which differs from the method
     * name sendAnalytic.
     */
    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.sendAnalytic(data)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The event is sent once: OneExecutionStateStrategy drops the command after it is applied, so
     * a reattached fragment does not send the open-screen event again.
     */
    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) : ViewCommand<ServiceDetailsView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.sendAnalytic(data)
        }
    }

    /**
     * The call goes through SendLastOpenScreenAnalyticCommand, whose tag does not match the method
     * name trackBackPress.
     */
    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.trackBackPress()
        }
        viewCommands.afterApply(command)
    }

    /**
     * This is a one-execution command too. If no view is attached, the call waits for the next
     * attach and is then tracked once.
     */
    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<ServiceDetailsView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.trackBackPress()
        }
    }

    override fun showGridLoadProgress() {
        val command = ShowGridLoadProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showGridLoadProgress()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Grid show and hide are separate commands, unlike the shared-tag progress pair, so both may
     * be queued. Replay runs them in the order of their latest calls.
     */
    inner class ShowGridLoadProgressCommand : ViewCommand<ServiceDetailsView>("showGridLoadProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showGridLoadProgress()
        }
    }

    override fun hideGridLoadProgress() {
        val command = HideGridLoadProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.hideGridLoadProgress()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Example: showGridLoadProgress(), hideGridLoadProgress() queues show then hide, so a
     * reattached fragment has the hide call applied last.
     */
    inner class HideGridLoadProgressCommand : ViewCommand<ServiceDetailsView>("hideGridLoadProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.hideGridLoadProgress()
        }
    }
}
