package unnamed

import android.view.View

import com.quadenex.viewrightplayer2.R

import ru.rt.video.player.view.WinkPlayerView

// Looks up one of the WinkPlayerView overlay views, selected by index.
class WinkPlayerViewLookup(val index: Int, val instance: Any) : () -> View? {
    /**
     * Index 0 gives the controls overlay and 1 the volume/brightness control. Any other index
     * throws NullPointerException.
     */
    override fun invoke(): View? = when (index) {
        0 -> (instance as WinkPlayerView).findViewById<View>(R.id.playerControlsOverlay)
        1 -> (instance as WinkPlayerView).findViewById<View>(R.id.volumeBrightnessControl)
        else -> throw NullPointerException()
    }
}
