/*
 * Drives the TV activation step. It holds the code entered by the user and, on confirmation, sends
 * it to the settings interactor, then checks the session and hands the outcome to the view.
 * Results and errors pass through small Function and Consumer classes that read the presenter's
 * public fields.
 */
package com.tordaria.zabava.ui.otttv.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.otttv.view.IActivateOttTvView
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

import com.google.android.material.datepicker.UtcDates

@InjectViewState
class ActivateOttTvPresenter(
        val settingsInteractor: IProfileSettingsInteractor,
        val sessionInteractor: ISessionInteractor,
        val rxSchedulers: RxSchedulersAbs,
        val errorMessageResolver: ErrorMessageResolver,
        val resourceResolver: IResourceResolver
) : BaseMvpPresenter<IActivateOttTvView>() {

    /**
     * lateinit: reading getScreenAnalytic before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic
    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic
    /**
     * Empty until set; onConfirmed sends whatever value it holds at that moment.
     */
    var code: String = ""


    /**
     * Activates the entered code, then refreshes the session before the success screen
     * (ActivateOttTvPresenterOnConfirmedCheckSession).
     */
    fun onConfirmed() {
        // The session check runs only after activation succeeds. A failure at either step skips
        // the rest and reaches OnConfirmedError. The disposable is registered with the presenter
        // through addDisposable.
        UtcDates.f1(settingsInteractor.activateOttTv(code).flatMap(ActivateOttTvPresenterOnConfirmedCheckSession(this)), rxSchedulers)
            .withSingleProgress()
            .subscribe(ActivateOttTvPresenterOnConfirmedSuccess(this), ActivateOttTvPresenterOnConfirmedError(this))
            .let(::addDisposable)
    }
}
