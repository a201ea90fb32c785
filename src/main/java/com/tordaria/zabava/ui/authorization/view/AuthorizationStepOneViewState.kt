/*
 * Implements the step-one view by turning each call into a ViewCommand, which Moxy's command queue
 * stores according to that command's strategy. It then invokes the same method on every attached
 * view. Each override follows the same order: build the command, call beforeApply so the strategy
 * edits the queue, stop if no view is attached, deliver the call, then call afterApply. Commands
 * left in the queue are replayed when a view attaches later. So the strategy and tag given to each
 * inner command class decide what a recreated screen sees again.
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
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType

// Records each view call as a command and forwards it to the attached views
class `AuthorizationStepOneView$$State` : MvpViewState<AuthorizationStepOneView>(), AuthorizationStepOneView {

    /**
     * ShowProgressCommand and HideProgressCommand share PROGRESS_TAG under
     * AddToEndSingleTagStrategy. If showProgress and then hideProgress run while detached, only
     * the hide command remains, and a reattached view shows no spinner.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command stays queued. A
        // OneExecutionStateStrategy command waits this way and is delivered once when a view
        // attaches.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgress()
        }

        // afterApply lets the strategy drop one-shot commands once they have been delivered, so
        // they are not replayed on the next attach.
        viewCommands.afterApply(command)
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

    /**
     * Queued as SetTitleAndDescriptionCommand under AddToEndSingleStrategy, which removes any
     * earlier command of the same class. Only the latest title and description pair is restored to
     * a new view.
     */
    override fun showCredentialsError(title: String, description: String) {
        val command = SetTitleAndDescriptionCommand(title, description)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showCredentialsError(title, description)
        }

        viewCommands.afterApply(command)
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

    /**
     * Recorded as OnLoginSuccessCommand with tag onLoginSuccess. It is one-shot, so a dialog shown
     * once is not shown again on reattach.
     */
    override fun showErrorDialog(login: String, error: String) {

        val command = OnLoginSuccessCommand(login, error)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorDialog(login, error)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The action lambda is stored inside the command. Anything it captures stays referenced until
     * a view receives it, and it runs against that view's Router.
     */
    override fun navigate(action: Router.() -> Unit) {
        val command = NavigateCommand(action)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.navigate(action)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Recorded as HideKeyboardCommand with tag hideKeyboard. It is one-shot, and replay calls
     * clearCredentialsForm.
     */
    override fun clearCredentialsForm() {

        val command = HideKeyboardCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.clearCredentialsForm()
        }

        viewCommands.afterApply(command)
    }

    /**
     * login may be null and is passed unchanged, both now and in a later replay.
     */
    override fun showStepTwo(login: String?, loginMode: LoginMode, loginType: LoginType) {
        val command = ShowStepTwoCommand(login, loginMode, loginType)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showStepTwo(login, loginMode, loginType)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Traced example: showError("x") followed by hideError() while detached leaves only
     * HideErrorCommand under ERROR_TAG. The reattached view shows no error.
     */
    override fun showError(message: String) {

        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(message)
        }

        viewCommands.afterApply(command)
    }

    override fun setAccount(account: String) {
        val command = SetAccountCommand(account)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setAccount(account)
        }

        viewCommands.afterApply(command)
    }

    override fun showAuthorizationSuccess() {
        val command = ShowSuccessStepCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showAuthorizationSuccess()
        }

        viewCommands.afterApply(command)
    }

    override fun hideError() {
        val command = HideErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideError()
        }

        viewCommands.afterApply(command)
    }

    /**
     * SkipStrategy's beforeApply does not queue the command. With no view attached, the call is
     * lost and is never replayed.
     */
    override fun showKeyboard() {
        val command = ShowKeyboardCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showKeyboard()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Shares ERROR_TAG, so a verification error replaces a queued text error or hide command, and
     * the reverse also holds.
     */
    override fun showVerificationError(errorCode: Int) {
        val command = ShowVerificationErrorCommand(errorCode)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showVerificationError(errorCode)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Each inner command keeps the arguments of its call so that apply can repeat that exact call
     * on any view that attaches later.
     */
    inner class ShowProgressCommand : ViewCommand<AuthorizationStepOneView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: AuthorizationStepOneView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<AuthorizationStepOneView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: AuthorizationStepOneView) {
            view.hideProgress()
        }
    }

    /**
     * AddToEndSingleStrategy matches earlier commands by class, so the tag string plays no part in
     * which entry gets replaced.
     */
    inner class SetTitleAndDescriptionCommand(val title: String, val description: String) : ViewCommand<AuthorizationStepOneView>("setTitleAndDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthorizationStepOneView) {
            view.showCredentialsError(title, description)
        }
    }

    /**
     * Despite its name, applying this command calls showErrorDialog with the stored login and
     * error.
     */
    inner class OnLoginSuccessCommand(val login: String, val error: String) : ViewCommand<AuthorizationStepOneView>("onLoginSuccess", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorizationStepOneView) {
            view.showErrorDialog(login, error)
        }
    }

    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<AuthorizationStepOneView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorizationStepOneView) {
            view.trackBackPress()
        }
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) : ViewCommand<AuthorizationStepOneView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorizationStepOneView) {
            view.sendAnalytic(data)
        }
    }

    /**
     * Holds the navigation lambda; OneExecutionStateStrategy runs it on one attach only, so
     * navigation is not repeated when the screen is recreated.
     */
    inner class NavigateCommand(val action: Router.() -> Unit) : ViewCommand<AuthorizationStepOneView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorizationStepOneView) {
            view.navigate(action)
        }
    }

    /**
     * Applying this command calls clearCredentialsForm, and its tag is hideKeyboard.
     */
    inner class HideKeyboardCommand : ViewCommand<AuthorizationStepOneView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorizationStepOneView) {
            view.clearCredentialsForm()
        }
    }

    inner class ShowStepTwoCommand(val login: String?, val loginMode: LoginMode, val loginType: LoginType) : ViewCommand<AuthorizationStepOneView>("showStepTwo", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorizationStepOneView) {
            view.showStepTwo(login, loginMode, loginType)
        }
    }

    /**
     * OneExecutionStateStrategy: the account is filled in once, and a view recreated after
     * delivery does not receive it again.
     */
    inner class SetAccountCommand(val account: String) : ViewCommand<AuthorizationStepOneView>("setAccount", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorizationStepOneView) {
            view.setAccount(account)
        }
    }

    inner class ShowSuccessStepCommand : ViewCommand<AuthorizationStepOneView>("showSuccessStep", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorizationStepOneView) {
            view.showAuthorizationSuccess()
        }
    }

    /**
     * ShowErrorCommand uses ERROR_TAG with AddToEndSingleTagStrategy, the same tag as
     * HideErrorCommand and ShowVerificationErrorCommand, so at most one of the three is ever
     * queued.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<AuthorizationStepOneView>("ERROR_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: AuthorizationStepOneView) {
            view.showError(message)
        }
    }

    inner class HideErrorCommand : ViewCommand<AuthorizationStepOneView>("ERROR_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: AuthorizationStepOneView) {
            view.hideError()
        }
    }

    /**
     * Declared with SkipStrategy, which discards it from the queue. apply runs only through direct
     * delivery to views attached at call time.
     */
    inner class ShowKeyboardCommand : ViewCommand<AuthorizationStepOneView>("showKeyboard", SkipStrategy::class.java) {
        override fun apply(view: AuthorizationStepOneView) {
            view.showKeyboard()
        }
    }

    /**
     * Stores only the integer errorCode. Replay passes the same number unchanged to the view,
     * which turns it into a message.
     */
    inner class ShowVerificationErrorCommand(val errorCode: Int) : ViewCommand<AuthorizationStepOneView>("ERROR_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: AuthorizationStepOneView) {
            view.showVerificationError(errorCode)
        }
    }
}
