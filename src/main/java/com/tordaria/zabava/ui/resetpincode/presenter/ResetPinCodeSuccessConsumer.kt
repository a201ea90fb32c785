/*
 * On a successful PIN reset response, shows success on the presenter's view and then navigates
 * back; the content of the response is not read.
 */
package com.tordaria.zabava.ui.resetpincode.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ServerResponse

class ResetPinCodeSuccessConsumer(
        private val presenter: ResetPinCodeVerificationPresenter,
) : Consumer<ServerResponse>  {
    override fun accept(response: ServerResponse) {
        presenter.viewState.showSuccess()
        presenter.viewState.navigate { it.navigateBack() }
    }
}
