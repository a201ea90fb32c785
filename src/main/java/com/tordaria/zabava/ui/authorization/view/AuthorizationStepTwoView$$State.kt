/*
 * Records each call the presenter makes on AuthorizationStepTwoView as a Moxy ViewCommand,
 * forwards it to every attached view, and keeps it in a queue so it can be replayed to a view that
 * attaches later. Every override follows the same order: build the command, pass it to
 * viewCommands.beforeApply so its strategy can update the queue, return if no view is attached,
 * call the method on each view, then call afterApply. The tag and strategy given to each inner
 * command class decide whether that command is replayed once, kept only as the newest of its kind,
 * or never stored.
 */
package com.tordaria.zabava.ui.authorization.view

import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `AuthorizationStepTwoView$$State` : MvpViewState<AuthorizationStepTwoView>(), AuthorizationStepTwoView {
    /**
     * The pair is queued as a SetTitleAndDescriptionCommand, whose AddToEndSingleStrategy keeps
     * only the newest title and description: two failed attempts leave just the second message to
     * replay.
     */
    override fun showCredentialsError(title: String, description: String) {
        val command = SetTitleAndDescriptionCommand(title, description)
        // beforeApply comes before the view check, so the command is queued even while no view is
        // attached; with the steps swapped, calls made while detached would never reach a view.
        viewCommands.beforeApply(command)

        // With no view attached the method stops here, and the queued command waits for the next
        // attach; afterApply is not called in that case.
        if (hasNotView()) return

        for (view in views) {
            view.showCredentialsError(title, description)
        }
        // afterApply lets OneExecutionStateStrategy drop the command once the attached views have
        // run it, so it is not replayed again.
        viewCommands.afterApply(command)
    }

    override fun clearCredentialsForm() {
        // clearCredentialsForm is carried by a HideKeyboardCommand, which runs once and is then
        // removed from the queue.
        val command = HideKeyboardCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.clearCredentialsForm()
        }
        viewCommands.afterApply(command)
    }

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

    override fun navigate(action: (Router) -> Unit) {
        // The lambda itself is stored, so a view that attaches later receives the same Router
        // action once and never again.
        val command = NavigateCommand(action)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.navigate(action)
        }
        viewCommands.afterApply(command)
    }

    override fun showAuthorizationSuccess() {
        val command = ShowSuccessStepCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showAuthorizationSuccess()
        }
        viewCommands.afterApply(command)
    }

    override fun setPasswordMaxLength(passwordMaxLength: Int) {
        val command = SetPasswordMaxLengthCommand(passwordMaxLength)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setPasswordMaxLength(passwordMaxLength)
        }
        viewCommands.afterApply(command)
    }

    override fun showInstructionWasSentMessage() {
        val command = ShowInstructionWasSentMessageCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showInstructionWasSentMessage()
        }
        viewCommands.afterApply(command)
    }

    override fun onRegistrationSuccess() {
        val command = OnRegistrationSuccessCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onRegistrationSuccess()
        }
        viewCommands.afterApply(command)
    }

    override fun onResendSmsSuccess(counter: Int) {
        // The counter travels in the command's seconds field and reaches the view unchanged.
        val command = OnResendSmsSuccessCommand(counter)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onResendSmsSuccess(counter)
        }
        viewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showProgress()
        }
        viewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideProgress()
        }
        viewCommands.afterApply(command)
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showError(message)
        }
        viewCommands.afterApply(command)
    }

    override fun showErrorDialog(title: String, text: String) {
        // The title and text ride in the login and password fields of OnLoginSuccessCommand, in
        // that order, and apply passes them back to showErrorDialog in the same order.
        val command = OnLoginSuccessCommand(title, text)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showErrorDialog(title, text)
        }
        viewCommands.afterApply(command)
    }

    /**
     * ShowErrorCommand, ShowProgressCommand and HideProgressCommand share the EDIT_TEXT_STATE tag
     * under AddToEndSingleTagStrategy, so the queue holds at most one of them: showProgress, then
     * showError("x"), then hideProgress leaves only HideProgressCommand to replay.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<AuthorizationStepTwoView>("EDIT_TEXT_STATE", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: AuthorizationStepTwoView) {
            view.showError(message)
        }

    }

    inner class ShowProgressCommand : ViewCommand<AuthorizationStepTwoView>("EDIT_TEXT_STATE", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: AuthorizationStepTwoView) {
            view.showProgress()
        }

    }

    inner class HideProgressCommand : ViewCommand<AuthorizationStepTwoView>("EDIT_TEXT_STATE", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: AuthorizationStepTwoView) {
            view.hideProgress()
        }

    }

    /**
     * Under OneExecutionStateStrategy this is delivered once, either right away or on the next
     * attach, so a rotated or reattached view does not restart its SMS countdown twice.
     */
    inner class OnResendSmsSuccessCommand(
        val seconds: Int
    ) : ViewCommand<AuthorizationStepTwoView>("onResendSmsSuccess", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorizationStepTwoView) {
            view.onResendSmsSuccess(seconds)
        }
    }

    inner class OnRegistrationSuccessCommand : ViewCommand<AuthorizationStepTwoView>("onRegistrationSuccess", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorizationStepTwoView) {
            view.onRegistrationSuccess()
        }

    }

    /**
     * Only the latest length is kept: calls with 8 and then 12 leave a single command carrying 12.
     */
    inner class SetPasswordMaxLengthCommand(
        val maxLength: Int
    ) : ViewCommand<AuthorizationStepTwoView>("setPasswordMaxLength", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AuthorizationStepTwoView) {
            view.setPasswordMaxLength(maxLength)
        }

    }

    /**
     * SkipStrategy never queues this command, so a call made while no view is attached is lost and
     * a reattached view does not show the message again.
     */
    inner class ShowInstructionWasSentMessageCommand : ViewCommand<AuthorizationStepTwoView>("showInstructionWasSentMessage", SkipStrategy::class.java) {

        override fun apply(view: AuthorizationStepTwoView) {
            view.showInstructionWasSentMessage()
        }

    }

    inner class ShowSuccessStepCommand : ViewCommand<AuthorizationStepTwoView>("showSuccessStep", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorizationStepTwoView) {
            view.showAuthorizationSuccess()
        }

    }

    inner class HideKeyboardCommand : ViewCommand<AuthorizationStepTwoView>("hideKeyboard", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorizationStepTwoView) {
            view.clearCredentialsForm()
        }

    }

    inner class OnLoginSuccessCommand(
        val login: String,
        val password: String
    ) : ViewCommand<AuthorizationStepTwoView>("onLoginSuccess", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorizationStepTwoView) {
            view.showErrorDialog(login, password)
        }

    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) : ViewCommand<AuthorizationStepTwoView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorizationStepTwoView) {
            view.sendAnalytic(data)
        }

    }

    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<AuthorizationStepTwoView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorizationStepTwoView) {
            view.trackBackPress()
        }

    }

    /**
     * The stored lambda runs on each view that receives the command, and OneExecutionStateStrategy
     * keeps the navigation from being repeated on a later attach.
     */
    inner class NavigateCommand(val action: (Router) -> Unit) : ViewCommand<AuthorizationStepTwoView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorizationStepTwoView) {
            view.navigate(action)
        }

    }

    inner class SetTitleAndDescriptionCommand(val title: String, val description: String) : ViewCommand<AuthorizationStepTwoView>("setTitleAndDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthorizationStepTwoView) {
            view.showCredentialsError(title, description)
        }

    }

}
