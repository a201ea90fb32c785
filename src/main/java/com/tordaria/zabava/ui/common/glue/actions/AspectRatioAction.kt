/*
 * Two-state aspect-ratio control with exit- and enter-fullscreen icons, using one label in both
 * states.
 */
package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context
import ru.rt.video.vod.tv.R

class AspectRatioAction(context: Context) : SwitchAction(
    context,
    R.id.action_aspect_ratio.toLong(),
    R.drawable.player_exit_fullscreen_icon,
    R.drawable.player_enter_fullscreen_icon,
    R.string.player_aspect_ratio
)
