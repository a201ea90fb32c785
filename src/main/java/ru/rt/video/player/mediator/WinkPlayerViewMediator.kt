/*
 * Implements the view mediator by delegating everything to one WinkPlayerView. Show, hide and
 * isShown act on that view's debug view, while aspect ratio changes go straight to the player
 * view. The exposed listeners are the player view's own listener set, read once at construction.
 */
package ru.rt.video.player.mediator

import com.quadenex.viewrightplayer2.util.AspectRatioMode

import ru.rt.video.player.view.WinkPlayerControlView
import ru.rt.video.player.view.WinkPlayerView
import ru.rt.video.player.view.WinkPlayerViewListeners

class WinkPlayerViewMediator(val playerView: WinkPlayerView,
                             controlView: WinkPlayerControlView?) : IWinkPlayerViewMediator {
    val listeners: WinkPlayerViewListeners = playerView.listeners

    override fun show() {
        playerView.showDebugView()
    }

    override fun setAspectRatioMode(mode: AspectRatioMode) {
        playerView.setAspectRatioMode(mode)
    }

    override fun hide() {
        playerView.hideDebugView()
    }

    override fun isShown(): Boolean {
        return playerView.isDebugViewVisible()
    }
}
