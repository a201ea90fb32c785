/*
 * Two-state reminder control whose icon and label swap between reminder-set and not-set resources
 * whenever isChecked changes.
 */
package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context
import ru.rt.video.vod.tv.R

class ReminderEpgAction(context: Context) : SwitchAction(
    context,
    R.id.action_reminder_epg.toLong(),
    R.drawable.player_reminder_icon,
    R.drawable.player_not_reminder_icon,
    R.string.player_reminder_checked,
    R.string.player_reminder_unchecked
)
