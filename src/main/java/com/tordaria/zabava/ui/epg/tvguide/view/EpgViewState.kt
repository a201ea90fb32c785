/*
 * Records every EpgView call as a Moxy command so callers can use the view whether or not a screen
 * is attached. Each override builds a command holding its arguments and passes it to
 * viewCommands.beforeApply, which queues or replaces it by the command's strategy. The override
 * then forwards the call to every attached view and lets afterApply drop the command if it may run
 * only once. When a view attaches later, the queued commands are replayed on it in order, so
 * lists, filters and the age limit survive a detached screen.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.tordaria.zabava.utils.Router
import kotlin.Unit
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.ChannelTheme
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.Service

/**
 * Inherits the views collection and the viewCommands queue from MvpViewState. Each EpgView method
 * is paired with an inner command class whose strategy matches the method's annotation, or the
 * interface default where the method has none.
 */
open class `EpgView$$State` : MvpViewState<EpgView>(), EpgView {

    /**
     * The recorded command is SendLastOpenScreenAnalyticCommand under OneExecutionState. A back
     * press tracked while detached is replayed once on the next attached view and then removed.
     */
    override fun trackBackPress() {
        val command = SendLastOpenScreenAnalyticCommand()
        // This must run before the view check, because it is what queues the command for replay
        // when no view is attached.
        viewCommands.beforeApply(command)

        // With no view attached the call stops here and leaves the command queued. afterApply is
        // not reached, so a one-shot command waits until a view takes it.
        if (hasNotView()) {
            return
        }

        // Every attached view receives the call, not just one of them.
        for (view in views) {
            view.trackBackPress()
        }

        // Runs only after delivery. For OneExecutionState commands it removes the entry so a later
        // attach does not repeat it.
        viewCommands.afterApply(command)
    }

    inner class SendLastOpenScreenAnalyticCommand :
        ViewCommand<EpgView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EpgView) {
            view.trackBackPress()
        }
    }

    override fun showFilters(filters: List<ChannelTheme>) {
        val command = ShowFiltersCommand(filters)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showFilters(filters)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Stored under AddToEndSingle. Calling showFilters while detached, first with 3 themes and
     * then with 5, leaves only the 5-theme command to replay.
     */
    inner class ShowFiltersCommand(val themes: List<ChannelTheme>) :
        ViewCommand<EpgView>("showFilters", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EpgView) {
            view.showFilters(themes)
        }
    }

    override fun showEpgsForChannel(channel: Channel, epgs: List<EpgData>, currentEpgIndex: Int?) {
        val command = ShowEpgsForChannelCommand(channel, epgs, currentEpgIndex)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showEpgsForChannel(channel, epgs, currentEpgIndex)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The third argument is stored as epgIndex and passed through unchanged, including null.
     */
    inner class ShowEpgsForChannelCommand(val channel: Channel, val epgs: List<EpgData>, val epgIndex: Int?) :
        ViewCommand<EpgView>("showEpgsForChannel", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EpgView) {
            view.showEpgsForChannel(channel, epgs, epgIndex)
        }
    }

    override fun updateCurrentEpgForChannel(channel: Channel, currentEpg: EpgData) {
        val command = UpdateCurrentEpgForChannelCommand(channel, currentEpg)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateCurrentEpgForChannel(channel, currentEpg)
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle matches commands by class, not by arguments. An update for one channel
     * therefore replaces a queued update for a different channel.
     */
    inner class UpdateCurrentEpgForChannelCommand(val channel: Channel, val currentEpg: EpgData) :
        ViewCommand<EpgView>("updateCurrentEpgForChannel", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EpgView) {
            view.updateCurrentEpgForChannel(channel, currentEpg)
        }
    }

    override fun showActions(channel: Channel, epg: Epg) {
        val command = ShowActionsCommand(channel, epg)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showActions(channel, epg)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowActionsCommand(val channel: Channel, val epg: Epg) :
        ViewCommand<EpgView>("showActions", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EpgView) {
            view.showActions(channel, epg)
        }
    }

    override fun onActionChanged(action: ChannelEpgAction) {
        val command = OnActionChangedCommand(action)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onActionChanged(action)
        }

        viewCommands.afterApply(command)
    }

    /**
     * One-shot, so several action changes made while detached are all kept and replayed once, in
     * call order, then dropped.
     */
    inner class OnActionChangedCommand(val action: ChannelEpgAction) :
        ViewCommand<EpgView>("onActionChanged", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EpgView) {
            view.onActionChanged(action)
        }
    }

    override fun onEpgChanged(epg: Epg) {
        val command = OnEpgChangedCommand(epg)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onEpgChanged(epg)
        }

        viewCommands.afterApply(command)
    }

    inner class OnEpgChangedCommand(val epg: Epg) :
        ViewCommand<EpgView>("onEpgChanged", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EpgView) {
            view.onEpgChanged(epg)
        }
    }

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

    /**
     * SkipStrategy leaves nothing in the queue, so this command only ever reaches views that are
     * attached when showError is called.
     */
    inner class ShowErrorCommand(val errorMessage: String) :
        ViewCommand<EpgView>("showError", SkipStrategy::class.java) {

        override fun apply(view: EpgView) {
            view.showError(errorMessage)
        }
    }

    /**
     * Shares PROGRESS_TAG with HideProgressCommand under AddToEndSingleTagStrategy, so a new show
     * or hide removes any queued command with that tag. Example: showProgress then hideProgress
     * while detached leaves only the hide command, and the reattached view does not show progress.
     */
    inner class ShowProgressCommand : ViewCommand<EpgView>(
        "PROGRESS_TAG",
        AddToEndSingleTagStrategy::class.java
    ) {

        override fun apply(view: EpgView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<EpgView>(
        "PROGRESS_TAG",
        AddToEndSingleTagStrategy::class.java
    ) {

        override fun apply(view: EpgView) {
            view.hideProgress()
        }
    }

    /**
     * The tag strategy decides what stays queued. The loop only delivers to views attached right
     * now.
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

    override fun showLastOpenedChannelAndEpg(
        theme: ChannelTheme,
        channel: Channel,
        epgs: List<EpgData>,
        programPosition: EpgData,
        showDetails: Boolean
    ) {
        val command = ShowLastOpenedChannelAndEpgCommand(theme, channel, epgs, programPosition, showDetails)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showLastOpenedChannelAndEpg(theme, channel, epgs, programPosition, showDetails)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The programPosition argument is stored as epg. Under OneExecutionState, restoring the last
     * opened channel and programme happens once per call and is not repeated after a later
     * reattach.
     */
    inner class ShowLastOpenedChannelAndEpgCommand(
        val theme: ChannelTheme,
        val channel: Channel,
        val epgs: List<EpgData>,
        val epg: EpgData,
        val showDetails: Boolean
    ) : ViewCommand<EpgView>("showLastOpenedChannelAndEpg", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EpgView) {
            view.showLastOpenedChannelAndEpg(theme, channel, epgs, epg, showDetails)
        }
    }

    override fun sendElementClickedAnalytic(analyticData: ScreenAnalytic.Data, element: Any, position: Int?) {
        val command = SendElementClickedAnalyticCommand(analyticData, element, position)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.sendElementClickedAnalytic(analyticData, element, position)
        }

        viewCommands.afterApply(command)
    }

    /**
     * element is kept as Any and forwarded untouched. The command holds a reference to the clicked
     * object until it is delivered.
     */
    inner class SendElementClickedAnalyticCommand(
        val analyticData: ScreenAnalytic.Data,
        val element: Any,
        val position: Int?
    ) : ViewCommand<EpgView>("sendElementClickedAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EpgView) {
            view.sendElementClickedAnalytic(analyticData, element, position)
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

    /**
     * Like ShowErrorCommand, this is skipped while detached, so the message is not shown on a
     * later attach.
     */
    inner class ShowMessageCommand(val message: String) : ViewCommand<EpgView>("showMessage", SkipStrategy::class.java) {

        override fun apply(view: EpgView) {
            view.showMessage(message)
        }
    }

    override fun onChannelFavoriteStatusChanged(channelId: Int, favorite: Boolean) {
        val command = OnChannelFavoriteStatusChangedCommand(channelId, favorite)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onChannelFavoriteStatusChanged(channelId, favorite)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Example: marking channel 5 favorite and channel 7 not favorite while detached queues two
     * commands. Both are replayed once, in that order.
     */
    inner class OnChannelFavoriteStatusChangedCommand(val channelId: Int, val favorite: Boolean) :
        ViewCommand<EpgView>("onChannelFavoriteStatusChanged", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EpgView) {
            view.onChannelFavoriteStatusChanged(channelId, favorite)
        }
    }

    override fun showNoData() {
        val command = ShowNoDataCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showNoData()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Has no arguments. Each call queues its own one-shot command, so two calls made while
     * detached are both replayed on attach.
     */
    inner class ShowNoDataCommand : ViewCommand<EpgView>("showNoData", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EpgView) {
            view.showNoData()
        }
    }

    override fun showChannelWithEpgDetailsDelayed(channel: Channel, epgData: EpgData?, showDetails: Boolean) {
        val command = ShowChannelWithEpgDetailsDelayedCommand(channel, epgData, showDetails)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showChannelWithEpgDetailsDelayed(channel, epgData, showDetails)
        }

        viewCommands.afterApply(command)
    }

    /**
     * epgData may be null and is forwarded as null. Only the latest delayed request survives in
     * the queue.
     */
    inner class ShowChannelWithEpgDetailsDelayedCommand(
        val channel: Channel,
        val epgData: EpgData?,
        val showDetails: Boolean
    ) : ViewCommand<EpgView>("showChannelWithEpgDetailsDelayed", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EpgView) {
            view.showChannelWithEpgDetailsDelayed(channel, epgData, showDetails)
        }
    }

    override fun animateViewsAppearance() {
        val command = AnimateViewsAppearanceCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.animateViewsAppearance()
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle keeps this command after it runs, so each newly attached view replays the
     * appearance animation.
     */
    inner class AnimateViewsAppearanceCommand : ViewCommand<EpgView>(
        "animateViewsAppearance",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: EpgView) {
            view.animateViewsAppearance()
        }
    }

    override fun setCurrentProfileAgeLimit(ageLimit: Int) {
        val command = SetCurrentProfileAgeLimitCommand(ageLimit)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setCurrentProfileAgeLimit(ageLimit)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Only the latest age limit stays queued, and it is not removed after delivery, so every
     * reattached view receives it again.
     */
    inner class SetCurrentProfileAgeLimitCommand(val ageLimit: Int) : ViewCommand<EpgView>(
        "setCurrentProfileAgeLimit",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: EpgView) {
            view.setCurrentProfileAgeLimit(ageLimit)
        }
    }

    /**
     * routerAction is a lambda with Router as its receiver. It is stored and handed to each view,
     * which runs it; nothing here invokes it.
     */
    override fun navigate(routerAction: Router.() -> Unit) {
        val command = NavigateCommand(routerAction)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.navigate(routerAction)
        }

        viewCommands.afterApply(command)
    }

    /**
     * One-shot, so navigation requested while detached runs once on the next attached view and not
     * again on later attaches.
     */
    inner class NavigateCommand(val routerAction: Router.() -> Unit) :
        ViewCommand<EpgView>("navigate", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EpgView) {
            view.navigate(routerAction)
        }
    }

    override fun showProgressAction() {
        val command = ShowProgressActionCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgressAction()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Kept under AddToEndSingle, so it is replayed on every attach for as long as it stays queued.
     */
    inner class ShowProgressActionCommand : ViewCommand<EpgView>(
        "showProgressAction",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: EpgView) {
            view.showProgressAction()
        }
    }

    override fun showTimeShiftServiceDetailsFragment(timeshiftService: Service) {
        val command = ShowTimeShiftServiceDetailsFragmentCommand(timeshiftService)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showTimeShiftServiceDetailsFragment(timeshiftService)
        }

        viewCommands.afterApply(command)
    }

    /**
     * One-shot, so opening the timeshift service details is not repeated when the view reattaches.
     */
    inner class ShowTimeShiftServiceDetailsFragmentCommand(val service: Service) :
        ViewCommand<EpgView>("showTimeShiftServiceDetailsFragment", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EpgView) {
            view.showTimeShiftServiceDetailsFragment(service)
        }
    }

    /**
     * AnalyticView's sendAnalytic is recorded as SendOpenScreenAnalyticCommand and delivered once.
     */
    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        val command = SendOpenScreenAnalyticCommand(analyticData)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.sendAnalytic(analyticData)
        }

        viewCommands.afterApply(command)
    }

    inner class SendOpenScreenAnalyticCommand(val analyticData: ScreenAnalytic.Data) :
        ViewCommand<EpgView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EpgView) {
            view.sendAnalytic(analyticData)
        }
    }

    override fun selectTheme(theme: ChannelTheme?) {
        val command = SelectThemeCommand(theme)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.selectTheme(theme)
        }

        viewCommands.afterApply(command)
    }

    /**
     * theme is nullable and passed through as null. One-shot, so each selection is applied once.
     */
    inner class SelectThemeCommand(val theme: ChannelTheme?) :
        ViewCommand<EpgView>("selectTheme", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EpgView) {
            view.selectTheme(theme)
        }
    }

    override fun showChannels(channelPairs: List<ChannelEpgDataPair>) {
        val command = ShowChannelsCommand(channelPairs)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showChannels(channelPairs)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the whole channel and programme pair list. A new showChannels call replaces the queued
     * one, so only the latest list is replayed.
     */
    inner class ShowChannelsCommand(val channelPairs: List<ChannelEpgDataPair>) :
        ViewCommand<EpgView>("showChannels", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EpgView) {
            view.showChannels(channelPairs)
        }
    }
}
