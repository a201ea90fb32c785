/*
 * Buffers and forwards calls to the edit-profile screen for Moxy. Each interface method wraps its
 * arguments in a command and lets the command queue apply that command's strategy. If no view is
 * attached it returns early; otherwise it calls the same method on every attached view and then
 * finalizes the command. The inner command classes hold the arguments and replay the call on a
 * view, so a view that attaches later receives whatever the queue kept.
 */
package com.tordaria.zabava.ui.profile.view

import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.ProfilePatch

/**
 * The queue in viewCommands is shared by every method here, and the strategy class given to each
 * command decides what survives for later views: SingleStateStrategy wipes all earlier commands
 * and keeps only this one, SkipStrategy keeps nothing, and OneExecutionStateStrategy keeps the
 * command until it has been delivered once.
 */
class `EditProfileView$$State` :
    MvpViewState<EditProfileView>(), EditProfileView {
    override fun updateProfileName(profilePatch: ProfilePatch) {
        val command = UpdateProfileNameCommand(profilePatch)
        // beforeApply runs before the view check so the strategy records or drops the command even
        // when no view is attached; here it clears every earlier command, so a reattached view
        // replays only the latest profile patch.
        viewCommands.beforeApply(command)
        // With no view attached, afterApply is skipped, and a command the strategy kept waits in
        // the queue to be replayed when a view attaches.
        if (hasNotView()) return
        // views can hold several attached views, and each one receives the same call with the same
        // argument.
        for (view in views) {
            view!!.updateProfileName(profilePatch)
        }
        // afterApply lets the strategy finish with the delivered command; SingleStateStrategy
        // leaves it queued so later views can replay it.
        viewCommands.afterApply(command)
    }

    override fun editProfileName(name: String) {
        // Under SkipStrategy a name edit issued while no view is attached is not queued, so it is
        // lost.
        val command = AddEditProfileNameActionCommand(name)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view!!.editProfileName(name)
        }
        viewCommands.afterApply(command)
    }

    override fun setPurchaseRestriction(restrictionEnabled: Boolean, restrictionConfirmed: Boolean) {
        // OneExecutionStateStrategy queues this pair of flags; while detached it is delivered to
        // the next view that attaches, and after delivery afterApply removes it so it is never
        // replayed again.
        val command = AddPurchaseRestrictionActionCommand(restrictionEnabled, restrictionConfirmed)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view!!.setPurchaseRestriction(restrictionEnabled, restrictionConfirmed)
        }
        viewCommands.afterApply(command)
    }

    override fun setPinRequired(isPinRequired: Boolean) {
        // SkipStrategy again: a PIN-required flag sent while detached never reaches a view.
        val command = AddPinRequiredActionCommand(isPinRequired)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view!!.setPinRequired(isPinRequired)
        }
        viewCommands.afterApply(command)
    }

    override fun setEroticAllowed(isEroticAllowed: Boolean) {
        // Not queued either, so a view attaching later keeps its own value until this is called
        // again.
        val command = AddIsEroticAllowedActionCommand(isEroticAllowed)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view!!.setEroticAllowed(isEroticAllowed)
        }
        viewCommands.afterApply(command)
    }

    override fun showError(error: String?) {
        // A null error is passed through unchanged; an error raised while detached is dropped, not
        // shown later.
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view!!.showError(error)
        }
        viewCommands.afterApply(command)
    }

    override fun onPinCodeChanged() {
        // Held while detached, so a PIN change is reported once, to the first view that attaches.
        val command = PinCodeChangedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view!!.onPinCodeChanged()
        }
        viewCommands.afterApply(command)
    }

    override fun showAgeLimit() {
        val command = AddAgeLimitActionCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view!!.showAgeLimit()
        }
        viewCommands.afterApply(command)
    }

    override fun onProfileUpdated(profilePatch: ProfilePatch) {
        // SingleStateStrategy here clears the whole queue, including a pending updateProfileName
        // command and any OneExecutionStateStrategy command not yet delivered, such as a queued
        // navigate.
        val command = OnProfileUpdatedCommand(profilePatch)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view!!.onProfileUpdated(profilePatch)
        }
        viewCommands.afterApply(command)
    }

    override fun showEditPin() {
        val command = AddEditPinActionCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view!!.showEditPin()
        }
        viewCommands.afterApply(command)
    }

    override fun navigate(f: kotlin.Function1<Router, Unit>) {
        // f is stored, not invoked here; each view runs it against its own Router, and a
        // navigation requested while detached runs once on the next attach.
        val command = NavigateCommand(f)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view!!.navigate(f)
        }
        viewCommands.afterApply(command)
    }

    override fun trackBackPress() {
        // trackBackPress is queued under the tag sendLastOpenScreenAnalytic and is delivered once.
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view!!.trackBackPress()
        }
        viewCommands.afterApply(command)
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        // The analytic data is queued until delivered once, so a screen event sent while detached
        // is still reported.
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view!!.sendAnalytic(data)
        }
        viewCommands.afterApply(command)
    }

    /**
     * In each command class, the string tag and strategy class passed to ViewCommand drive the
     * queue, and apply replays the call on the view the queue supplies, asserting that it is not
     * null.
     */
    inner class UpdateProfileNameCommand(patch: ProfilePatch) :
        ViewCommand<EditProfileView?>("updateProfileName", SingleStateStrategy::class.java) {
        /**
         * Held for replay, so every view that attaches later gets this same patch object.
         */
        val profilePatch: ProfilePatch
        override fun apply(mvpView: EditProfileView?) {
            mvpView!!.updateProfileName(profilePatch)
        }

        init {
            profilePatch = patch
        }
    }

    inner class AddEditProfileNameActionCommand(name: String) :
        ViewCommand<EditProfileView?>(
            "addEditProfileNameAction",
            SkipStrategy::class.java
        ) {
        /**
         * Kept only for the direct delivery path; SkipStrategy never stores the command for
         * replay.
         */
        val name: String
        override fun apply(mvpView: EditProfileView?) {
            mvpView!!.editProfileName(name)
        }

        init {
            this.name = name
        }
    }

    inner class AddPurchaseRestrictionActionCommand(
        restrictionEnabled: Boolean,
        restrictionConfirmed: Boolean
    ) :
        ViewCommand<EditProfileView?>(
            "addPurchaseRestrictionAction",
            OneExecutionStateStrategy::class.java
        ) {
        /**
         * Both flags are replayed together in their original order of arguments.
         */
        val restrictionEnabled: Boolean
        val restrictionConfirmed: Boolean
        override fun apply(mvpView: EditProfileView?) {
            mvpView!!.setPurchaseRestriction(restrictionEnabled, restrictionConfirmed)
        }

        init {
            this.restrictionEnabled = restrictionEnabled
            this.restrictionConfirmed = restrictionConfirmed
        }
    }

    inner class AddPinRequiredActionCommand(isPinRequired: Boolean) :
        ViewCommand<EditProfileView?>(
            "addPinRequiredAction",
            SkipStrategy::class.java
        ) {
        val isPinRequired: Boolean
        override fun apply(mvpView: EditProfileView?) {
            mvpView!!.setPinRequired(isPinRequired)
        }

        init {
            this.isPinRequired = isPinRequired
        }
    }

    inner class AddIsEroticAllowedActionCommand(isEroticAllowed: Boolean) :
        ViewCommand<EditProfileView?>(
            "addIsEroticAllowedAction",
            SkipStrategy::class.java
        ) {
        val isEroticAllowed: Boolean
        override fun apply(mvpView: EditProfileView?) {
            mvpView!!.setEroticAllowed(isEroticAllowed)
        }

        init {
            this.isEroticAllowed = isEroticAllowed
        }
    }

    inner class ShowErrorCommand(error: String?) :
        ViewCommand<EditProfileView?>("showError", SkipStrategy::class.java) {
        /**
         * Nullable to match showError, which accepts a null message.
         */
        val error: String?
        override fun apply(mvpView: EditProfileView?) {
            mvpView!!.showError(error)
        }

        init {
            this.error = error
        }
    }

    /**
     * Commands without arguments carry no fields; replay just repeats the call.
     */
    inner class PinCodeChangedCommand :
        ViewCommand<EditProfileView?>("pinCodeChanged", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: EditProfileView?) {
            mvpView!!.onPinCodeChanged()
        }
    }

    inner class AddAgeLimitActionCommand :
        ViewCommand<EditProfileView?>("addAgeLimitAction", SkipStrategy::class.java) {
        override fun apply(mvpView: EditProfileView?) {
            mvpView!!.showAgeLimit()
        }
    }

    inner class OnProfileUpdatedCommand(profilePatch: ProfilePatch) :
        ViewCommand<EditProfileView?>("onProfileUpdated", SingleStateStrategy::class.java) {
        /**
         * The queue keeps this command until a later SingleStateStrategy command replaces it.
         */
        val profilePatch: ProfilePatch
        override fun apply(mvpView: EditProfileView?) {
            mvpView!!.onProfileUpdated(profilePatch)
        }

        init {
            this.profilePatch = profilePatch
        }
    }

    inner class AddEditPinActionCommand :
        ViewCommand<EditProfileView?>("addEditPinAction", SkipStrategy::class.java) {
        override fun apply(mvpView: EditProfileView?) {
            mvpView!!.showEditPin()
        }
    }

    inner class NavigateCommand(f: kotlin.Function1<Router, Unit>) :
        ViewCommand<EditProfileView?>("navigate", OneExecutionStateStrategy::class.java) {
        /**
         * While this command sits in the queue, it keeps the lambda and everything the lambda
         * captured alive.
         */
        val f: kotlin.Function1<Router, Unit>
        override fun apply(mvpView: EditProfileView?) {
            mvpView!!.navigate(f)
        }

        init {
            this.f = f
        }
    }

    /**
     * The tag differs from the method name, but apply still calls trackBackPress.
     */
    inner class SendLastOpenScreenAnalyticCommand
        :
        ViewCommand<EditProfileView?>(
            "sendLastOpenScreenAnalytic",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: EditProfileView?) {
            mvpView!!.trackBackPress()
        }
    }

    inner class SendOpenScreenAnalyticCommand(data: ScreenAnalytic.Data) :
        ViewCommand<EditProfileView?>(
            "sendOpenScreenAnalytic",
            OneExecutionStateStrategy::class.java
        ) {
        /**
         * The data object stays referenced until the command has been delivered and removed.
         */
        val data: ScreenAnalytic.Data
        override fun apply(mvpView: EditProfileView?) {
            mvpView!!.sendAnalytic(data)
        }

        init {
            this.data = data
        }
    }
}
