/*
 * Lists the account settings actions, each pairing a title string with an icon drawable.
 */
package com.tordaria.zabava.ui.accountsettings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.rt.video.vod.tv.R

enum class AccountSettingsAction(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int) {
    CHANGE_PHONE(R.string.account_settings_change_phone, R.drawable.account_settings_phone),
    CHANGE_EMAIL(R.string.account_settings_change_email, R.drawable.account_settings_email),
    CHANGE_PASSWORD(R.string.account_settings_change_password, R.drawable.account_settings_password),
    /**
     * The attach entries reuse the same icons as the matching change entries and differ only in
     * title.
     */
    ATTACH_PHONE(R.string.account_settings_attach_phone, R.drawable.account_settings_phone),
    ATTACH_EMAIL(R.string.account_settings_attach_email, R.drawable.account_settings_email);
}
