/*
 * Two-state debug-view control that uses the same platform info icon and a single label in both
 * states.
 */
package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context
import ru.rt.video.vod.tv.R

class ShowDebugInfoAction(context: Context) : SwitchAction(
    context,
    R.id.action_debug.toLong(),
    android.R.drawable.ic_dialog_info,
    android.R.drawable.ic_dialog_info,
    R.string.player_debug_view
)
