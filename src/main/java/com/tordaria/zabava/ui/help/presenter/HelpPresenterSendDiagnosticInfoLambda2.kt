/*
 * Error callback for sendDiagnosticInfo: it passes the failure and the send-error text to the help
 * view's onError.
 */
package com.tordaria.zabava.ui.help.presenter

import io.reactivex.functions.Consumer

import ru.rt.video.vod.tv.R

class HelpPresenterSendDiagnosticInfoLambda2(private val presenter: HelpPresenter) : Consumer<Throwable> {

	override fun accept(e: Throwable) {
		presenter.viewState.onError(
                e,
                presenter.resourceResolver.getString(R.string.help_send_info_error)
            )
	}
}
