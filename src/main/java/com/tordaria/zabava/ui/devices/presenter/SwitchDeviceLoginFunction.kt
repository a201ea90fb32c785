/*
 * Second step of switchDevice. It records the delete result, then always goes on to an
 * AUTHORIZE-mode login with the captured credentials.
 */
package com.tordaria.zabava.ui.devices.presenter

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.SessionResponse
import ru.rt.video.app.networkdata.data.auth.LoginMode

class SwitchDeviceLoginFunction(val presenter: SwitchDevicePresenter, val login: String, val password: String) : Function<ServerResponse, SingleSource<SessionResponse>> {
    override fun apply(it: ServerResponse): SingleSource<SessionResponse> {
        // SwitchDeviceErrorConsumer reads this to tell a failed delete from a failed login.
        presenter.switchSuccess = it.success
        return presenter.loginInteractor.loginWithMode(login, password, null, LoginMode.AUTHORIZE)
    }
}
