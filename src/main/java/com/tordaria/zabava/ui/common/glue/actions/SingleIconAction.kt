/*
 * Base for disableable controls whose icon and label are loaded from resources at construction and
 * are not changed afterwards by this class.
 */
package com.tordaria.zabava.ui.common.glue.actions

import android.content.Context
import com.tordaria.zabava.ui.tvcard.DisableAction

abstract class SingleIconAction(context: Context, id: Long, iconRes: Int, textRes: Int) : DisableAction(id) {
    init {
        icon = context.getDrawable(iconRes)
        label1 = context.getString(textRes)
    }
}
