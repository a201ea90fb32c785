/*
 * Supplies the play/pause animated drawable on demand from the given context: variant 0 builds the
 * pause-to-play animation and variant 1 the play-to-pause one, through
 * AnimatedVectorDrawableCompat.create on each call.
 */
package unnamed

import android.content.Context
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.quadenex.viewrightplayer2.R

internal class PlayPauseDrawableProvider(private val variant: Int,
                                private val context: Context) : Function0<AnimatedVectorDrawableCompat?> {

    override fun invoke(): AnimatedVectorDrawableCompat? {
        // The result is null if create fails; any other variant throws NullPointerException.
        when (variant) {
            0 -> return AnimatedVectorDrawableCompat.create(this.context, R.drawable.avd_pause_to_play)
            1 -> return AnimatedVectorDrawableCompat.create(this.context, R.drawable.avd_play_to_pause)
            else -> throw NullPointerException()
        }
    }
}
