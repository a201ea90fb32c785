/*
 * Immutable action entry: an id, a title string resource, and a resend flag and seconds count that
 * default to false and zero.
 */
package com.tordaria.zabava.ui.accountsettings.change.common

import androidx.annotation.StringRes

data class AccountSettingsChangeAction(
    val id: Long,
    @StringRes val titleResId: Int,
    val isResendAction: Boolean = false,
    val resendAfterSeconds: Int = 0
)
