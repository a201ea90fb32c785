/*
 * Moxy presenter for the error screen. Callers set title, message, errorType and
 * defaultScreenAnalytic before the view first attaches. onFirstViewAttach then sends the texts and
 * an image to the view and subscribes to connection status, and NetworkStatusConsumer handles each
 * value.
 */
package com.tordaria.zabava.ui.error.general.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.general.view.ErrorView
import com.tordaria.zabava.utils.ConnectionStatusObserver
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

@InjectViewState
class ErrorViewPresenter(private val schedulers: RxSchedulersAbs,
                         private val connectionStatusObserver: ConnectionStatusObserver
) : BaseMvpPresenter<ErrorView>() {

    var title: String? = null

    var message: String? = null

    var errorType: ErrorType = ErrorType.DEFAULT

    /**
     * Must be assigned before getScreenAnalytic runs, or the lateinit access throws.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    override fun getScreenAnalytic(): ScreenAnalytic {
        return defaultScreenAnalytic
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Geo and server errors get their own images; every other type, DEFAULT included, uses the
        // generic one.
        val image = when (errorType) {
            ErrorType.COUNTRY_NOT_SUPPORTED -> R.drawable.error_fragment_geo
            ErrorType.INTERNAL_SERVER_ERROR -> R.drawable.error_fragment_internal_server_error
            else -> R.drawable.error_fragment_image
        }
        viewState.setupView(title, message, image)

        // hide() exposes the subject only as an Observable; the subscription goes to
        // addDisposable.
        val disposable = UtcDates.e1(connectionStatusObserver.subject.hide(), schedulers)
                .subscribe(NetworkStatusConsumer(this))
        addDisposable(disposable)
    }

}
