/*
 * Last step of the reset chain: passes the account's email and phone to startResetPinCode, sending
 * "" for a null one.
 */
package com.tordaria.zabava.ui.pin.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.AccountSettings

class ResetAccountSettingsConsumer<T>(private val presenter: PinPresenter) : Consumer<T> {

    override fun accept(t: T) {
        val accountSettings = t as AccountSettings
        presenter.viewState.startResetPinCode(accountSettings.email ?: "", accountSettings.phone ?: "")
    }
}
