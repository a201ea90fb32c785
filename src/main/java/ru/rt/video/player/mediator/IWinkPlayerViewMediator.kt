/*
 * Contract for showing, hiding and querying a view, and for setting aspect ratio.
 */
package ru.rt.video.player.mediator

import com.quadenex.viewrightplayer2.util.AspectRatioMode

interface IWinkPlayerViewMediator {
    fun show()

    fun setAspectRatioMode(mode: AspectRatioMode)

    fun hide()

    fun isShown(): Boolean
}
