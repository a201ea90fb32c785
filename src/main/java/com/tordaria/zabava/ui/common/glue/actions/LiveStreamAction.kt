/*
 * Fixed-icon live-stream player control, with its id, icon and label set once at construction.
 */
package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context
import ru.rt.video.vod.tv.R

class LiveStreamAction(context: Context) : SingleIconAction(
    context,
    R.id.action_live_stream.toLong(),
    R.drawable.player_live_stream_icon,
    R.string.player_live_stream
)
