/*
 * Success handler for the logout request. It disables smart-lock auto sign-in, shows the
 * logout_success string, then asks the view to run the router callback that opens the MY screen.
 */
package com.tordaria.zabava.ui.logout.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.vod.tv.R

class LogoutConfirmationPresenterOnActionClicked1(private val presenter: LogoutConfirmationPresenter) : Consumer<ServerResponse> {
    override fun accept(response: ServerResponse) {
        presenter.smartLockManager.disableAutoSignIn()
        presenter.viewState.showSuccess(presenter.resourceResolver.getString(R.string.logout_success))
        presenter.viewState.withRouter(LogoutConfirmationPresenterOnActionClicked1Router)
    }
}
