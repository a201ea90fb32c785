/*
 * Presenter behind promo code entry: it hands the entered code to the profile settings interactor
 * and sends the outcome to two Consumer classes that update the view state.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.promo

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.promo.view.IActivatePromocodeView
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

import com.google.android.material.datepicker.UtcDates

@InjectViewState
class ActivatePromocodePresenter(
    val profileSettingsInteractor: IProfileSettingsInteractor,
    val rxSchedulers: RxSchedulersAbs,
    val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<IActivatePromocodeView>() {

    /**
     * Must be assigned before getScreenAnalytic runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic

    /**
     * Each call subscribes anew, so entering a code twice sends two activation requests; the
     * returned Disposable is passed to addDisposable.
     */
    fun onPromocodeEntered(promocode: String) {
        UtcDates.f1(profileSettingsInteractor.activatePromoCode(promocode), rxSchedulers)
            .withSingleProgress()
            .subscribe(PromocodeEnteredSuccessConsumer(this), PromocodeEnteredErrorConsumer(this))
            .let(::addDisposable)
    }
}
