package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context
import ru.rt.video.app.networkdata.data.VodQuality
import ru.rt.video.vod.tv.R

/**
 * Opens the choice of the item's assets; the second label shows the quality of the asset playing.
 */
class ChangeQualityAction(context: Context) : SingleIconAction(
    context,
    R.id.action_change_quality.toLong(),
    R.drawable.tv_bitrate_high,
    R.string.player_change_quality
) {
    fun setQuality(quality: VodQuality?) {
        label2 = quality?.title
    }
}
