/*
 * Player control that shows one of four bitrate icons, starting on auto.
 */
package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context
import androidx.leanback.widget.PlaybackControlsRow
import com.tordaria.zabava.ui.common.glue.AUTO
import com.tordaria.zabava.ui.common.glue.HIGH
import com.tordaria.zabava.ui.common.glue.LOW
import com.tordaria.zabava.ui.common.glue.MIDDLE
import com.tordaria.zabava.ui.common.glue.TvBitrate
import ru.rt.video.vod.tv.R

class ChangeBitrateAction(context: Context) : PlaybackControlsRow.MultiAction(R.id.action_change_bitrate) {
    init {
        // The order of these drawables must match the indexes in setBitrate: auto 0, high 1,
        // middle 2, low 3.
        setDrawables(arrayOf(context.getDrawable(R.drawable.tv_bitrate_auto),
                context.getDrawable(R.drawable.tv_bitrate_high),
                context.getDrawable(R.drawable.tv_bitrate_middle),
                context.getDrawable(R.drawable.tv_bitrate_low)))
        setIndex(0)
        label1 = context.getString(R.string.player_change_bitrate)
    }

    /**
     * Maps the sealed bitrate to its icon index; for example, MIDDLE selects index 2, the
     * tv_bitrate_middle drawable. The when must list every subclass.
     */
    fun setBitrate(bitrate: TvBitrate) {
        val index = when (bitrate) {
            is AUTO -> 0
            is HIGH -> 1
            is MIDDLE -> 2
            is LOW -> 3
        }
        setIndex(index)
    }
}
