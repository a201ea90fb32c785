/*
 * Two-state favourite-channel control whose icon and label swap between favourite and
 * not-favourite resources as isChecked changes.
 */
package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context
import ru.rt.video.vod.tv.R

class FavChannelAction(context: Context) : SwitchAction(
    context,
    R.id.action_fav_channel.toLong(),
    R.drawable.player_fav_icon,
    R.drawable.player_not_fav_icon,
    R.string.player_fav_channel_checked,
    R.string.player_fav_channel_unchecked
)
