/*
 * Mirrors every ProfilesListView call into a command object, records it in viewCommands and then
 * forwards it to each attached view, so views attaching later can be brought up to date by
 * replaying the stored commands. Each method follows the same order: build the command, let
 * viewCommands apply its strategy in beforeApply, stop if no view is attached, call every view,
 * then call afterApply. The strategy on each inner command class decides what the stored queue
 * keeps: the whole state, an appended step, nothing, or a step until it has run once.
 */
package com.tordaria.zabava.ui.profile.view

import com.tordaria.zabava.utils.Router
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile

class `ProfilesListView$$State` : MvpViewState<ProfilesListView>(), ProfilesListView {

    override fun navigate(navigation: (Router) -> Unit) {
        val command = NavigateCommand(navigation)
        // beforeApply runs before the view check, so the command is queued by its strategy even
        // when no view is attached.
        viewCommands.beforeApply(command)

        // With no view the call ends here and the command lives on only in the queue; a Skip
        // command such as openProfileScreen is therefore lost, while one-execution commands wait
        // for the next view.
        if (hasNotView()) {
            return
        }

        views.forEach {
            it.navigate(navigation)
        }

        // afterApply lets the strategy remove the command once it has been delivered, which is how
        // one-execution commands avoid being replayed.
        viewCommands.afterApply(command)
    }

    /**
     * Single-state: a fresh list clears the queue, so queued update and removal commands for the
     * previous list are dropped; for example [load, update A, remove B] becomes just [this load].
     */
    override fun onProfilesLoaded(profiles: List<Profile>, position: Int, ageLevelList: AgeLevelList) {
        val command = OnProfilesLoadedCommand(profiles, position, ageLevelList)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.onProfilesLoaded(profiles, position, ageLevelList)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Appended to the queue, so a later view receives the loaded list and then each update and
     * removal in the order they were made.
     */
    override fun updateProfiles(profile: Profile) {
        val command = UpdateProfilesCommand(profile)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.updateProfiles(profile)
        }

        viewCommands.afterApply(command)
    }

    override fun openProfileScreen(profile: Profile) {
        val command = OpenProfileScreenCommand(profile)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.openProfileScreen(profile)
        }

        viewCommands.afterApply(command)
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showError(message)
        }

        viewCommands.afterApply(command)
    }

    override fun removeProfileCard(profile: Profile) {
        val command = RemoveProfileCardCommand(profile)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.removeProfileCard(profile)
        }

        viewCommands.afterApply(command)
    }

    override fun showErrorFragment() {
        val command = ShowErrorFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showErrorFragment()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Stored under the name sendOpenScreenAnalytic and delivered at most once.
     */
    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.sendAnalytic(data)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Maps to the command named sendLastOpenScreenAnalytic, which is also one-execution.
     */
    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.trackBackPress()
        }

        viewCommands.afterApply(command)
    }

    /**
     * One-execution, so the error screen is opened once and not again when a view reattaches.
     */
    inner class ShowErrorFragmentCommand :
        ViewCommand<ProfilesListView>("showErrorFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfilesListView) {
            view.showErrorFragment()
        }
    }

    /**
     * Skip strategy: the profile screen opens only for views attached now and is never replayed.
     */
    inner class OpenProfileScreenCommand(val profile: Profile) :
        ViewCommand<ProfilesListView>("openProfileScreen", SkipStrategy::class.java) {
        override fun apply(view: ProfilesListView) {
            view.openProfileScreen(profile)
        }
    }

    inner class RemoveProfileCardCommand(val profile: Profile) :
        ViewCommand<ProfilesListView>("removeProfileCard", AddToEndStrategy::class.java) {
        override fun apply(view: ProfilesListView) {
            view.removeProfileCard(profile)
        }
    }

    /**
     * Error messages are dropped when no view is attached rather than shown later.
     */
    inner class ShowErrorCommand(val message: String) :
        ViewCommand<ProfilesListView>("showError", SkipStrategy::class.java) {
        override fun apply(view: ProfilesListView) {
            view.showError(message)
        }
    }

    inner class UpdateProfilesCommand(val profile: Profile) :
        ViewCommand<ProfilesListView>("updateProfiles", AddToEndStrategy::class.java) {
        override fun apply(view: ProfilesListView) {
            view.updateProfiles(profile)
        }
    }

    inner class OnProfilesLoadedCommand(
        val profiles: List<Profile>,
        val position: Int,
        val ageLevelList: AgeLevelList
    ) : ViewCommand<ProfilesListView>("onProfilesLoaded", SingleStateStrategy::class.java) {
        override fun apply(view: ProfilesListView) {
            view.onProfilesLoaded(profiles, position, ageLevelList)
        }
    }

    /**
     * One-execution keeps the navigation lambda queued until a view runs it once, so navigation
     * requested with no view attached happens on the next attach and not again.
     */
    inner class NavigateCommand(val navigation: (Router) -> Unit) :
        ViewCommand<ProfilesListView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfilesListView) {
            view.navigate(navigation)
        }
    }

    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) :
        ViewCommand<ProfilesListView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfilesListView) {
            view.sendAnalytic(data)
        }
    }

    inner class SendLastOpenScreenAnalyticCommand :
        ViewCommand<ProfilesListView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        /**
         * Replays call trackBackPress even though the command is named for screen analytics.
         */
        override fun apply(view: ProfilesListView) {
            view.trackBackPress()
        }
    }
}
