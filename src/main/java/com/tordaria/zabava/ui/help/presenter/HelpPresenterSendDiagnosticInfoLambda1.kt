/*
 * Success callback for sendDiagnosticInfo: it shows the send-success text on the help view without
 * reading the Retrofit response.
 */
package com.tordaria.zabava.ui.help.presenter

import io.reactivex.functions.Consumer

import retrofit2.Response

import ru.rt.video.vod.tv.R

class HelpPresenterSendDiagnosticInfoLambda1(private val presenter: HelpPresenter) : Consumer<Response<Void>> {

	override fun accept(t: Response<Void>) {
		presenter.viewState.onSuccess(
                presenter.resourceResolver.getString(R.string.help_send_info_success)
            )
	}
}
