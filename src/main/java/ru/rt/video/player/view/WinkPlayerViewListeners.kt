/*
 * Holds one listener collection per kind of player view event; WinkPlayerControlView receives an
 * instance in setPlayerController and notifies its controls-state and progress-update groups.
 */
package ru.rt.video.player.view

import ru.rt.video.player.util.Listeners

class WinkPlayerViewListeners {
    val controlsStateListeners = Listeners<IPlayerControlsStateListener>()
    val progressUpdateListeners = Listeners<IPlayerProgressUpdateListener>()
    var playPauseClickListeners = Listeners<IPlayPauseClickListener>()
    val customActionsListeners = Listeners<ICustomActionsListener>()
    val skipControlsListeners = Listeners<IPlayerSkipControlsListener>()
    val viewTapListeners = Listeners<IPlayerViewTapListener>()
}
