/*
 * Lists the settings screen's actions. Each constant pairs a string resource for its title with a
 * drawable resource for its icon, and SettingsActionPresenter reads both when it draws a card.
 */
package com.tordaria.zabava.ui.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import ru.rt.video.vod.tv.R

enum class SettingsAction(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int) {
    ACCOUNT_SETTINGS(R.string.account_settings, R.drawable.settings_account_settings),
    DEVICES(R.string.settings_devices, R.drawable.settings_devices),
    TERMS(R.string.settings_terms, R.drawable.settings_terms),
    LOGOUT(R.string.settings_logout, R.drawable.settings_exit),
    ACTIVATE_PROMOCODE(R.string.settings_activate_promocode, R.drawable.settings_activate_promocode),
    ACTIVATE_OTT_TV(R.string.settings_activate_ott_tv, R.drawable.settings_activate_ott_tv)
}
