/*
 * Returns one of four ImageViews inside a PlayerView target: kind 0 is play/pause, 1 is skip-next,
 * 2 is skip-previous and 3 is the volume/brightness icon. The view is found again on every call,
 * so the result is null when the id is absent.
 */
package unnamed

import android.widget.ImageView

import com.quadenex.viewrightplayer2.R
import com.quadenex.viewrightplayer2.ui.views.PlayerView

// Looks up one of the PlayerView control icons, selected by kind.
class PlayerIconLookup(val kind: Int, val target: Any) : () -> ImageView? {
    override fun invoke(): ImageView? = when (kind) {
        0 -> (target as PlayerView).findViewById<ImageView>(R.id.exo_play_pause)
        1 -> (target as PlayerView).findViewById<ImageView>(R.id.skipNext)
        2 -> (target as PlayerView).findViewById<ImageView>(R.id.skipPrev)
        3 -> (target as PlayerView).findViewById<ImageView>(R.id.volumeBrightnessControlIcon)
        else -> throw NullPointerException()
    }
}
