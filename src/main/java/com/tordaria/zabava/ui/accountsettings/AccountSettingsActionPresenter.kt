/*
 * Renders AccountSettingsAction items as icon-and-title cards, taking the icon and title from the
 * action and using one background colour for every action.
 */
package com.tordaria.zabava.ui.accountsettings

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.tordaria.zabava.ui.common.IconTitlePresenter
import java.io.Serializable
import ru.rt.video.vod.tv.R

class AccountSettingsActionPresenter(context: Context) : IconTitlePresenter(context) {

    @ColorRes
    override fun getBackgroundColor(item: Serializable): Int {
        // The cast throws ClassCastException for any item that is not an AccountSettingsAction,
        // even though the result does not depend on the action.
        item as AccountSettingsAction
        return R.color.default_card_presenter_background
    }

    @DrawableRes
    override fun getMainImageResId(item: Serializable): Int {
        return (item as AccountSettingsAction).iconRes
    }

    @ColorRes
    override fun getInfoAreaBackgroundColor(item: Serializable): Int {
        item as AccountSettingsAction
        return R.color.default_card_presenter_background
    }

    override fun getTitle(item: Serializable): String? {
        item as AccountSettingsAction
        // Resolves the title through the presenter's context on each call.
        return context.getString(item.titleRes)
    }
}
