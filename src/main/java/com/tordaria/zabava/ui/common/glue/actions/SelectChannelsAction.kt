/*
 * Fixed-icon channel-selection control, built once with the channel icon and the select-channel
 * label.
 */
package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context
import ru.rt.video.vod.tv.R

class SelectChannelsAction(context: Context) : SingleIconAction(
    context,
    R.id.action_select_channel.toLong(),
    R.drawable.player_channel_icon,
    R.string.player_select_channel
)
