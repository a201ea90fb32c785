/*
 * Fixed-icon restart-stream control; its label comes from the player_restart_epg string resource.
 */
package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context
import ru.rt.video.vod.tv.R

class RestartStreamAction(context: Context) : SingleIconAction(
    context,
    R.id.action_restart_stream.toLong(),
    R.drawable.player_restart_stream_icon,
    R.string.player_restart_epg
)
