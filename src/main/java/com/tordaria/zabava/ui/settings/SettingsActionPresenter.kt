/*
 * Draws SettingsAction values as icon-and-title cards by filling in IconTitlePresenter's hooks.
 * The title and icon come from the enum's resources, while both colors are one fixed resource for
 * every item.
 */
package com.tordaria.zabava.ui.settings

import android.content.Context

import com.tordaria.zabava.ui.common.IconTitlePresenter

import java.io.Serializable

import ru.rt.video.vod.tv.R

class SettingsActionPresenter(context: Context) :
        IconTitlePresenter(context) {

    /**
     * Items must be SettingsAction values. Any other item makes this cast throw.
     */
    override fun getTitle(item: Serializable): String {
        return context.getString((item as SettingsAction).titleRes)
    }

    override fun getMainImageResId(item: Serializable): Int {
        return (item as SettingsAction).iconRes

    }

    /**
     * Returns a color resource id, not a resolved color, and it is the same id that
     * getBackgroundColor returns, so the info area and the card share one background.
     */
    override fun getInfoAreaBackgroundColor(item: Serializable): Int {
        return R.color.default_card_presenter_background
    }

    override fun getBackgroundColor(item: Serializable): Int {
        return R.color.default_card_presenter_background
    }
}
