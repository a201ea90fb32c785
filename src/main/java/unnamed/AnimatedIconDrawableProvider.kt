/*
 * Creates the play/pause toggle's animated vector drawable on request: variant 0 gives the
 * pause-to-play animation and variant 1 the play-to-pause one.
 */
package unnamed

import android.content.Context
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.quadenex.viewrightplayer2.R

internal class AnimatedIconDrawableProvider(private val variant: Int,
                                   private val context: Context) : Function0<AnimatedVectorDrawableCompat?> {

    override fun invoke(): AnimatedVectorDrawableCompat? {
        // The result is nullable because AnimatedVectorDrawableCompat.create may return null;
        // other variants throw NullPointerException.
        when (variant) {
            0 -> return AnimatedVectorDrawableCompat.create(this.context, R.drawable.avd_pause_to_play)
            1 -> return AnimatedVectorDrawableCompat.create(this.context, R.drawable.avd_play_to_pause)
            else -> throw NullPointerException()
        }
    }
}
