/*
 * Moxy view state for the account settings change screen: each interface method wraps its
 * arguments in a ViewCommand, lets the command queue record it under its strategy, forwards the
 * call to every attached view, then tells the queue it was applied. The strategy decides what a
 * view attached later receives: one-time commands wait only until their first delivery,
 * AddToEndSingle keeps the latest call per method, and the tag strategy keeps the latest call per
 * shared tag.
 */
package com.tordaria.zabava.ui.accountsettings.change.view

import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.NotificationResponse

class `AccountSettingsChangeView$$State` : MvpViewState<AccountSettingsChangeView>(),
    AccountSettingsChangeView {

    /**
     * Every override below follows the same four steps: build the command, queue it, deliver it,
     * confirm delivery.
     */
    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so a one-time command stays queued and runs once a view
        // attaches.
        if (hasNotView()) return
        views.forEach { it.sendAnalytic(data) }
        // Under OneExecutionStateStrategy this removes the command from the queue, so a view
        // attached afterwards does not send the analytic again.
        viewCommands.afterApply(command)
    }

    /**
     * Captures the analytic data so the queue can replay the call once on a view that attaches
     * after sendAnalytic was called.
     */
    inner class SendOpenScreenAnalyticCommand(
        val data: ScreenAnalytic.Data
    ) : ViewCommand<AccountSettingsChangeView>(
        "sendOpenScreenAnalytic",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AccountSettingsChangeView) {
            view.sendAnalytic(data)
        }
    }

    /**
     * Also one-time: a back press reported while no view is attached is delivered once to the next
     * view, then dropped.
     */
    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.trackBackPress() }
        viewCommands.afterApply(command)
    }

    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<AccountSettingsChangeView>(
        "sendLastOpenScreenAnalytic",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AccountSettingsChangeView) {
            view.trackBackPress()
        }
    }

    /**
     * The navigation lambda is stored without being called; each view runs it with its own Router,
     * and the one-time strategy keeps a navigation from repeating when the screen is reattached.
     */
    override fun navigate(action: (router: Router) -> Unit) {
        val command = NavigateCommand(action)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.navigate(action) }
        viewCommands.afterApply(command)
    }

    inner class NavigateCommand(
        val action: (router: Router) -> Unit
    ) : ViewCommand<AccountSettingsChangeView>(
        "navigate",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AccountSettingsChangeView) {
            view.navigate(action)
        }
    }

    /**
     * Show and hide progress share PROGRESS_TAG under AddToEndSingleTagStrategy, so the queue
     * holds only the newer of the two: showProgress then hideProgress while detached leaves just
     * hideProgress to replay.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showProgress() }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressCommand : ViewCommand<AccountSettingsChangeView>(
        "PROGRESS_TAG",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: AccountSettingsChangeView) {
            view.showProgress()
        }
    }

    /**
     * Replaces any queued ShowProgressCommand, since both carry PROGRESS_TAG.
     */
    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.hideProgress() }
        viewCommands.afterApply(command)
    }

    inner class HideProgressCommand : ViewCommand<AccountSettingsChangeView>(
        "PROGRESS_TAG",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: AccountSettingsChangeView) {
            view.hideProgress()
        }
    }

    /**
     * Errors are one-time, so an error reported while detached is shown once on the next view and
     * not repeated on later reattachment.
     */
    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showError(message) }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(
        val message: String
    ) : ViewCommand<AccountSettingsChangeView>(
        "showError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AccountSettingsChangeView) {
            view.showError(message)
        }
    }

    /**
     * AddToEndSingle drops any earlier queued applyPasswordTransformation and appends this one, so
     * a reattached view reapplies the transformation exactly once.
     */
    override fun applyPasswordTransformation() {
        val command = ApplyPasswordTransformationCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.applyPasswordTransformation() }
        viewCommands.afterApply(command)
    }

    inner class ApplyPasswordTransformationCommand : ViewCommand<AccountSettingsChangeView>(
        "applyPasswordTransformation",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountSettingsChangeView) {
            view.applyPasswordTransformation()
        }
    }

    /**
     * Same single-latest replay as the password transformation.
     */
    override fun applyPhoneTransformation() {
        val command = ApplyPhoneTransformationCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.applyPhoneTransformation() }
        viewCommands.afterApply(command)
    }

    inner class ApplyPhoneTransformationCommand : ViewCommand<AccountSettingsChangeView>(
        "applyPhoneTransformation",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountSettingsChangeView) {
            view.applyPhoneTransformation()
        }
    }

    /**
     * Only the latest inputLength survives in the queue: calls with 4 and then 6 leave one
     * command, and a reattached view receives 6.
     */
    override fun enableAutoAcceptForInputField(inputLength: Int) {
        val command = EnableAutoAcceptForInputFieldCommand(inputLength)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.enableAutoAcceptForInputField(inputLength) }
        viewCommands.afterApply(command)
    }

    inner class EnableAutoAcceptForInputFieldCommand(
        val inputLength: Int
    ) : ViewCommand<AccountSettingsChangeView>(
        "enableAutoAcceptForInputField",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountSettingsChangeView) {
            view.enableAutoAcceptForInputField(inputLength)
        }
    }

    /**
     * A reattached view gets the numeric input type again from the one queued command.
     */
    override fun setInputTypeAsNumber() {
        val command = SetInputTypeAsNumberCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setInputTypeAsNumber() }
        viewCommands.afterApply(command)
    }

    inner class SetInputTypeAsNumberCommand : ViewCommand<AccountSettingsChangeView>(
        "setInputTypeAsNumber",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountSettingsChangeView) {
            view.setInputTypeAsNumber()
        }
    }

    /**
     * Actions and selectedId are captured together, so replay restores the list and selection from
     * the same call; an older showActions is replaced, not merged.
     */
    override fun showActions(actions: List<AccountSettingsChangeAction>, selectedId: Long) {
        val command = ShowActionsCommand(actions, selectedId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showActions(actions, selectedId) }
        viewCommands.afterApply(command)
    }

    inner class ShowActionsCommand(
        val actions: List<AccountSettingsChangeAction>,
        val selectedId: Long
    ) : ViewCommand<AccountSettingsChangeView>(
        "showActions",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountSettingsChangeView) {
            view.showActions(actions, selectedId)
        }
    }

    /**
     * The nullable response is kept as the last call of this method and replayed to each view that
     * attaches later, null included.
     */
    override fun onChangeSettingsResponse(response: NotificationResponse?) {
        val command = OnChangeSettingsResponseCommand(response)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.onChangeSettingsResponse(response) }
        viewCommands.afterApply(command)
    }

    inner class OnChangeSettingsResponseCommand(
        val response: NotificationResponse?
    ) : ViewCommand<AccountSettingsChangeView>(
        "onChangeSettingsResponse",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountSettingsChangeView) {
            view.onChangeSettingsResponse(response)
        }
    }

    /**
     * Parameter names differ from the interface's title and description; arguments bind by
     * position, so infoMessage receives the first and labelHint the second.
     */
    override fun showStepInfo(infoMessage: String, labelHint: String) {
        val command = ShowStepInfoCommand(infoMessage, labelHint)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showStepInfo(infoMessage, labelHint) }
        viewCommands.afterApply(command)
    }

    inner class ShowStepInfoCommand(
        val infoMessage: String,
        val labelHint: String
    ) : ViewCommand<AccountSettingsChangeView>(
        "showStepInfo",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountSettingsChangeView) {
            view.showStepInfo(infoMessage, labelHint)
        }
    }
}
