/*
 * Records each call the presenter makes on EditTransformerView so that the edit-transformer screen
 * can be rebuilt after its view detaches and reattaches. Each interface method builds a matching
 * inner command and lets the shared viewCommands queue apply that command's strategy. It then
 * forwards the call to every attached view and runs the queue's after-apply step. Strategies
 * differ: tagged commands in one group replace each other, single commands replace earlier copies
 * of themselves, and one-execution commands run once and drop out. On reattach the queue calls
 * each stored command's apply to replay it.
 */
package com.tordaria.zabava.ui.service.transformer.editcomponents.view

import com.tordaria.zabava.ui.service.transformer.editcomponents.TransformerScreenState
import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.ServiceComplexOption
import ru.rt.video.app.networkdata.data.mediaview.MediaView

/**
 * Implements EditTransformerView itself, so a presenter can hold it in place of a real view. The
 * views set and the viewCommands queue come from MvpViewState and are shared by all the methods
 * below.
 */
class `EditTransformerView$$State` : MvpViewState<EditTransformerView>(), EditTransformerView {
    /** removeMediaViewAndPlaceholderRow command */
    inner class RemoveMediaViewAndPlaceholderRowCommand :
        ViewCommand<EditTransformerView>("MEDIA_VIEW_LOAD_STATE", AddToEndSingleTagStrategy::class.java) {
        /**
         * Invoked when the queue replays this command to a view, for example on attach. It repeats
         * the same call as the live path in the method below.
         */
        override fun apply(view: EditTransformerView) {
            view.removeMediaViewAndPlaceholderRow()
        }
    }

    override fun removeMediaViewAndPlaceholderRow() {
        val command = RemoveMediaViewAndPlaceholderRowCommand()
        // Queueing comes first so that the command is stored even when no view is attached.
        // AddToEndSingleTagStrategy first drops any queued command tagged MEDIA_VIEW_LOAD_STATE,
        // so at most one command of that group is kept.
        viewCommands.beforeApply(command)

        // With no view attached the call stops here. The command stays queued and afterApply is
        // skipped, so the call is delivered later through apply once a view attaches.
        if (hasNotView()) {
            return
        }

        // Every attached view gets the call directly, in the order held by the views collection.
        for (view in views) {
            view.removeMediaViewAndPlaceholderRow()
        }

        // Lets the strategy update the queue after delivery. For one-execution commands this is
        // the step that removes them, so they are not replayed on the next attach.
        viewCommands.afterApply(command)
    }

    /** removeSubServiceItemDarkEffect command */
    inner class RemoveSubServiceItemDarkEffectCommand :
        ViewCommand<EditTransformerView>("SUB_SERVICE_DARK_EFFECT", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: EditTransformerView) {
            view.removeSubServiceItemDarkEffect()
        }
    }

    /**
     * Shares the SUB_SERVICE_DARK_EFFECT tag with makeAllSubServicesDarkExceptOne, so this call
     * replaces any queued darkening and a reattached view shows no dark effect.
     */
    override fun removeSubServiceItemDarkEffect() {
        val command = RemoveSubServiceItemDarkEffectCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.removeSubServiceItemDarkEffect()
        }

        viewCommands.afterApply(command)
    }

    /** sendLastOpenScreenAnalytic command */
    inner class SendLastOpenScreenAnalyticCommand :
        ViewCommand<EditTransformerView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditTransformerView) {
            // Replays as trackBackPress under the sendLastOpenScreenAnalytic tag. Because it is
            // one-execution, it reaches a view once and is then dropped from the queue.
            view.trackBackPress()
        }
    }

    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.trackBackPress()
        }

        viewCommands.afterApply(command)
    }

    /** showMediaView command */
    inner class ShowMediaViewCommand(val mediaView: MediaView) :
        ViewCommand<EditTransformerView>("MEDIA_VIEW_LOAD_STATE", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: EditTransformerView) {
            view.showMediaView(mediaView)
        }
    }

    /**
     * One of four calls in the MEDIA_VIEW_LOAD_STATE group. For example, showPlaceholderProgress()
     * followed by showMediaView(m) leaves only ShowMediaViewCommand queued, so a view that
     * attaches afterwards gets the media view without the progress step.
     */
    override fun showMediaView(mediaView: MediaView) {
        val command = ShowMediaViewCommand(mediaView)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMediaView(mediaView)
        }

        viewCommands.afterApply(command)
    }

    /** showPlaceholder command */
    inner class ShowPlaceholderCommand :
        ViewCommand<EditTransformerView>("MEDIA_VIEW_LOAD_STATE", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: EditTransformerView) {
            view.showPlaceholder()
        }
    }

    override fun showPlaceholder() {
        val command = ShowPlaceholderCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showPlaceholder()
        }

        viewCommands.afterApply(command)
    }

    /** showTitleBlock command */
    inner class ShowTitleBlockCommand(
        val service: Service,
        val serviceScreenState: TransformerScreenState
    ) :
        ViewCommand<EditTransformerView>("showTitleBlock", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditTransformerView) {
            view.showTitleBlock(service, serviceScreenState)
        }
    }

    /**
     * Uses AddToEndSingleStrategy, which removes an earlier ShowTitleBlockCommand before adding
     * this one. A second call with a new service or screen state therefore replaces the first on
     * replay.
     */
    override fun showTitleBlock(service: Service, serviceScreenState: TransformerScreenState) {
        val command = ShowTitleBlockCommand(service, serviceScreenState)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showTitleBlock(service, serviceScreenState)
        }

        viewCommands.afterApply(command)
    }

    /** makeAllSubServicesDarkExceptOne command */
    inner class MakeAllSubServicesDarkExceptOneCommand(val selectedIndex: Int) :
        ViewCommand<EditTransformerView>("SUB_SERVICE_DARK_EFFECT", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: EditTransformerView) {
            view.makeAllSubServicesDarkExceptOne(selectedIndex)
        }
    }

    /**
     * selectedIndex is passed through unchecked. Calling makeAllSubServicesDarkExceptOne(2) and
     * then removeSubServiceItemDarkEffect() leaves only the removal queued, while the reverse
     * order leaves the darkening with index 2.
     */
    override fun makeAllSubServicesDarkExceptOne(selectedIndex: Int) {
        val command = MakeAllSubServicesDarkExceptOneCommand(selectedIndex)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.makeAllSubServicesDarkExceptOne(selectedIndex)
        }

        viewCommands.afterApply(command)
    }

    /** clearAllCheckedItems command */
    inner class ClearAllCheckedItemsCommand :
        ViewCommand<EditTransformerView>("clearAllCheckedItems", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditTransformerView) {
            view.clearAllCheckedItems()
        }
    }

    override fun clearAllCheckedItems() {
        val command = ClearAllCheckedItemsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.clearAllCheckedItems()
        }

        viewCommands.afterApply(command)
    }

    /** showError command */
    inner class ShowErrorCommand(val error: String?) :
        ViewCommand<EditTransformerView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditTransformerView) {
            view.showError(error)
        }
    }

    /**
     * A null error is stored and forwarded as is. The command is one-execution, so a detached
     * screen shows the error once when a view next attaches.
     */
    override fun showError(error: String?) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(error)
        }

        viewCommands.afterApply(command)
    }

    /** showProgress command */
    inner class ShowProgressCommand :
        ViewCommand<EditTransformerView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: EditTransformerView) {
            view.showProgress()
        }
    }

    /**
     * Shares PROGRESS_TAG with hideProgress, so only the later of the two stays queued. Calling
     * showProgress() and then hideProgress() replays as hidden progress only.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgress()
        }

        viewCommands.afterApply(command)
    }

    /** showSubServices command */
    inner class ShowSubServicesCommand(
        val subServices: List<ServiceComplexOption>,
        val selectedSubServicePosition: Int,
        val screenState: TransformerScreenState,
        val partnerServiceIdForBan: Int?
    ) :
        ViewCommand<EditTransformerView>("showSubServices", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditTransformerView) {
            view.showSubServices(subServices, selectedSubServicePosition, screenState, partnerServiceIdForBan)
        }
    }

    /**
     * As with showTitleBlock, each call replaces the previously queued ShowSubServicesCommand.
     * Replay therefore shows only the latest list, selected position, screen state and
     * partnerServiceIdForBan, which may be null.
     */
    override fun showSubServices(
        subServices: List<ServiceComplexOption>,
        selectedSubServicePosition: Int,
        screenState: TransformerScreenState,
        partnerServiceIdForBan: Int?
    ) {
        val command = ShowSubServicesCommand(subServices, selectedSubServicePosition, screenState, partnerServiceIdForBan)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showSubServices(subServices, selectedSubServicePosition, screenState, partnerServiceIdForBan)
        }

        viewCommands.afterApply(command)
    }

    /** sendServiceTransformerChangeAnalyticEvent command */
    inner class SendServiceTransformerChangeAnalyticEventCommand(
        val mediaServiceId: Int,
        val serviceIds: List<Int>
    ) :
        ViewCommand<EditTransformerView>("sendServiceTransformerChangeAnalyticEvent", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditTransformerView) {
            view.sendServiceTransformerChangeAnalyticEvent(mediaServiceId, serviceIds)
        }
    }

    override fun sendServiceTransformerChangeAnalyticEvent(
        mediaServiceId: Int,
        serviceIds: List<Int>
    ) {
        val command = SendServiceTransformerChangeAnalyticEventCommand(mediaServiceId, serviceIds)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.sendServiceTransformerChangeAnalyticEvent(mediaServiceId, serviceIds)
        }

        viewCommands.afterApply(command)
    }

    /** hideProgress command */
    inner class HideProgressCommand :
        ViewCommand<EditTransformerView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: EditTransformerView) {
            view.hideProgress()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideProgress()
        }

        viewCommands.afterApply(command)
    }

    /** close command */
    inner class CloseCommand :
        ViewCommand<EditTransformerView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditTransformerView) {
            view.close()
        }
    }

    /**
     * Because it is one-execution, a close issued while detached is kept until a view attaches and
     * then runs once. It is not replayed on later attaches.
     */
    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.close()
        }

        viewCommands.afterApply(command)
    }

    /** showMessage command */
    inner class ShowMessageCommand(val message: String) :
        ViewCommand<EditTransformerView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditTransformerView) {
            view.showMessage(message)
        }
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMessage(message)
        }

        viewCommands.afterApply(command)
    }

    /** updateTransformerScreenState command */
    inner class UpdateTransformerScreenStateCommand(val screenState: TransformerScreenState) :
        ViewCommand<EditTransformerView>("updateTransformerScreenState", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditTransformerView) {
            view.updateTransformerScreenState(screenState)
        }
    }

    /**
     * Unlike showTitleBlock and showSubServices, this screen-state update is one-execution. A view
     * that attaches after it has been delivered does not receive it again.
     */
    override fun updateTransformerScreenState(screenState: TransformerScreenState) {
        val command = UpdateTransformerScreenStateCommand(screenState)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateTransformerScreenState(screenState)
        }

        viewCommands.afterApply(command)
    }

    /** showPlaceholderProgress command */
    inner class ShowPlaceholderProgressCommand :
        ViewCommand<EditTransformerView>("MEDIA_VIEW_LOAD_STATE", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: EditTransformerView) {
            view.showPlaceholderProgress()
        }
    }

    /**
     * Replaces any queued placeholder, media view or row-removal command, because all four share
     * the MEDIA_VIEW_LOAD_STATE tag.
     */
    override fun showPlaceholderProgress() {
        val command = ShowPlaceholderProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showPlaceholderProgress()
        }

        viewCommands.afterApply(command)
    }

    /** navigate command */
    inner class NavigateCommand(val navigateCommand: Function1<Router, Unit>) :
        ViewCommand<EditTransformerView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditTransformerView) {
            view.navigate(navigateCommand)
        }
    }

    /**
     * The Router lambda is stored unchanged and handed to each view's navigate. The one-execution
     * strategy keeps one navigation from being repeated on a later attach.
     */
    override fun navigate(navigateCommand: Function1<Router, Unit>) {
        val command = NavigateCommand(navigateCommand)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.navigate(navigateCommand)
        }

        viewCommands.afterApply(command)
    }

    /** sendOpenScreenAnalytic command */
    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) :
        ViewCommand<EditTransformerView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditTransformerView) {
            view.sendAnalytic(data)
        }
    }

    /**
     * Queued under the sendOpenScreenAnalytic tag and delivered through sendAnalytic. A detached
     * screen sends the data once when a view next attaches.
     */
    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.sendAnalytic(data)
        }

        viewCommands.afterApply(command)
    }
}
