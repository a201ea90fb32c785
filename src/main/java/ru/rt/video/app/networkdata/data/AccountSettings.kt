/*
 * Account settings as the server sends them. The two derived flags count a null or empty email or
 * phone as not added.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class AccountSettings(
    val authMode: AuthMode?,
    val isPersonalAccount: Boolean,
    val isAccountBlocked: Boolean,
    val blockScreen: BlockScreen?,
    val email: String?,
    val phone: String?,
    val btbType: String?,
    val btbInfo: BtbInfo?,
    val availableActions: List<SettingsAction?>
) : Serializable {

    val isEmailAdded: Boolean
        get() = !email.isNullOrEmpty()

    val isPhoneAdded: Boolean
        get() = !phone.isNullOrEmpty()
}
