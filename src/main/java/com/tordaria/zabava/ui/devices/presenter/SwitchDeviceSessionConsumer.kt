/*
 * Success handler for switchDevice that ignores the session content.
 */
package com.tordaria.zabava.ui.devices.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.SessionResponse

class SwitchDeviceSessionConsumer(val presenter: SwitchDevicePresenter) : Consumer<SessionResponse> {
    override fun accept(t: SessionResponse?) {
        // The router passed in is unused; restartAppToMyScreen issues its own navigate.
        presenter.viewState.navigate {
            presenter.restartAppToMyScreen()
        }
    }
}
