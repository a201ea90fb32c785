/*
 * Fixed-icon player control with the change-EPG icon and label, identified by action_change_epg.
 */
package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context
import ru.rt.video.vod.tv.R

class ChangeEpgAction(context: Context) : SingleIconAction(
    context,
    R.id.action_change_epg.toLong(),
    R.drawable.player_change_epg_icon,
    R.string.player_change_epg
)
