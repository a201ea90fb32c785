/*
 * Looks up a child of the player view on demand: variant 0 returns the controls overlay and
 * variant 1 the volume and brightness control. The result is null when findViewById finds no such
 * id under the PlayerView.
 */
package unnamed

import android.view.View
import com.quadenex.viewrightplayer2.R
import com.quadenex.viewrightplayer2.ui.views.PlayerView

internal class PlayerControlsViewProvider(private val variant: Int,
                                          private val view: PlayerView) : Function0<View?> {

    override fun invoke(): View? {
        when (variant) {
            0 -> return view.findViewById(R.id.playerControlsOverlay)
            1 -> return view.findViewById(R.id.volumeBrightnessControl)
            else -> throw NullPointerException()
        }
    }
}
