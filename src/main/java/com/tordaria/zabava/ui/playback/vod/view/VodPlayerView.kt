package com.tordaria.zabava.ui.playback.vod.view

/**
 * The VOD player screen as its glue and presenter see it.
 */
interface VodPlayerView {
    /** Leaves the player screen. */
    fun close()

    /** The quality action was clicked: the choice of the item's assets is shown. */
    fun onClickQualityAction()
}
