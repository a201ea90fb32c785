/*
 * Returns one of four ImageViews inside a WinkPlayerView target: kind 0 is play/pause, 1 is
 * skip-next, 2 is skip-previous and 3 is the volume/brightness icon. The view is found again on
 * every call, so the result is null when the id is missing.
 */
package unnamed

import android.widget.ImageView

import com.quadenex.viewrightplayer2.R

import ru.rt.video.player.view.WinkPlayerView

// Looks up one of the WinkPlayerView control icons, selected by kind.
class WinkPlayerIconLookup(val kind: Int, val target: Any) : () -> ImageView? {
    override fun invoke(): ImageView? = when (kind) {
        0 -> (target as WinkPlayerView).findViewById<ImageView>(R.id.exo_play_pause)
        1 -> (target as WinkPlayerView).findViewById<ImageView>(R.id.skipNext)
        2 -> (target as WinkPlayerView).findViewById<ImageView>(R.id.skipPrev)
        3 -> (target as WinkPlayerView).findViewById<ImageView>(R.id.volumeBrightnessControlIcon)
        else -> throw NullPointerException()
    }
}
