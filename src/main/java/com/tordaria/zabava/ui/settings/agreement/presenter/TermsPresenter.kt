/*
 * Loads the offer text when the first view attaches and sends either the text or a resolved error
 * message to ITermsView through Moxy's view state. The request chain has withSingleProgress
 * applied before it subscribes. The subscription is passed to addDisposable, so the base presenter
 * holds it. The presenter also reports fixed analytic data for this screen.
 */
package com.tordaria.zabava.ui.settings.agreement.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.interactors.offer.OfferInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.settings.agreement.view.ITermsView
import com.tordaria.zabava.utils.ErrorMessageResolver

import moxy.InjectViewState

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class TermsPresenter(
        private val rxSchedulers: RxSchedulersAbs,
        private val offerInteractor: OfferInteractor,
        private val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<ITermsView>() {

    /**
     * Holds fixed analytic data: the label type MANAGEMENT, the name "Оферта" and the path
     * "user/offer". getScreenAnalytic returns this object to the base presenter.
     */
    private var screenAnalytic: ScreenAnalytic = ScreenAnalytic.Data(
        AnalyticScreenLabelTypes.MANAGEMENT,
        "Оферта",
        "user/offer"
    )
    override fun getScreenAnalytic(): ScreenAnalytic = screenAnalytic

    /**
     * This runs only on the first attach. A view that is recreated later gets the text replayed
     * from the view state instead of sending a new request.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Loads the offer text on the io scheduler and delivers it on the main thread
        val disposable = UtcDates.f1(offerInteractor.getOffer(), rxSchedulers)
                .withSingleProgress()
                .subscribe(
                        { viewState.showAgreement(it.text) },
                        { viewState.showError(errorMessageResolver.getErrorMessage(it)) }
                )
        addDisposable(disposable)
    }
}
