// Moxy-generated view state for IKaraokePlayerView, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.playback.karaoke.view

import com.quadenex.viewrightplayer2.util.PlayerException
import com.tordaria.zabava.ui.playback.MediaMetaData
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.KaraokeItem

/**
 * Stands in for the karaoke player view inside Moxy. Every view method wraps its arguments in a
 * command and lets the queue record it with beforeApply. It then calls each attached view and
 * finishes with afterApply. The queue replays saved commands to a view that attaches later.
 */
class `IKaraokePlayerView$$State` : MvpViewState<IKaraokePlayerView>(), IKaraokePlayerView {

    override fun updateKaraokeItemInfo(karaokeItem: KaraokeItem, data: MediaMetaData) {
        val command = UpdateKaraokeItemInfoCommand(karaokeItem, data)
        viewCommands.beforeApply(command)
        // With no view attached, the method stops after beforeApply. The command waits in the
        // queue, and afterApply is skipped until the command is replayed.
        if (hasNotView()) return
        for (mView in views) {
            mView.updateKaraokeItemInfo(karaokeItem, data)
        }
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle keeps one command per tag at the end of the queue. After two updates, a newly
     * attached view gets only the last karaoke item and metadata.
     */
    inner class UpdateKaraokeItemInfoCommand(val karaokeItem: KaraokeItem, val data: MediaMetaData) : ViewCommand<IKaraokePlayerView>("updateKaraokeItemInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IKaraokePlayerView) {
            view.updateKaraokeItemInfo(karaokeItem, data)
        }
    }

    override fun showError(message: Int) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showError(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This command and ShowError1Command share the tag showError. Under AddToEndSingle the later
     * call replaces the earlier one, so showError(message) followed by showError() leaves only the
     * call without a message.
     */
    inner class ShowErrorCommand(val message: Int) : ViewCommand<IKaraokePlayerView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IKaraokePlayerView) {
            view.showError(message)
        }
    }

    override fun showError() {
        val command = ShowError1Command()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showError()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowError1Command : ViewCommand<IKaraokePlayerView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IKaraokePlayerView) {
            view.showError()
        }
    }

    /**
     * The exception object stays in the queue until another call with the same tag replaces it. A
     * view that attaches later therefore shows the same player error.
     */
    override fun showPlayerErrorFragment(playerException: PlayerException) {
        val command = ShowPlayerErrorFragmentCommand(playerException)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.showPlayerErrorFragment(playerException)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowPlayerErrorFragmentCommand(val playerException: PlayerException) : ViewCommand<IKaraokePlayerView>("showPlayerErrorFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IKaraokePlayerView) {
            view.showPlayerErrorFragment(playerException)
        }
    }

    /**
     * Close is kept under AddToEndSingle too, so a view that attaches after close still receives
     * close.
     */
    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mView in views) {
            mView.close()
        }
        viewCommands.afterApply(command)
    }

    inner class CloseCommand : ViewCommand<IKaraokePlayerView>("close", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IKaraokePlayerView) {
            view.close()
        }
    }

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
     * OneExecution removes the command in afterApply once the attached views have received it.
     * Without a view, it waits and runs once for the next view that attaches.
     */
    inner class SendOpenScreenAnalyticCommand(val data: ScreenAnalytic.Data) : ViewCommand<IKaraokePlayerView>("sendOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IKaraokePlayerView) {
            view.sendAnalytic(data)
        }
    }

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
     * Also OneExecution: once applied, a back press is removed and never replayed to views that
     * attach afterwards.
     */
    inner class SendLastOpenScreenAnalyticCommand : ViewCommand<IKaraokePlayerView>("sendLastOpenScreenAnalytic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IKaraokePlayerView) {
            view.trackBackPress()
        }
    }
}
