package com.tordaria.zabava.ui.pin.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.pin.view.PinView
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.MultipleClickLocker
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.pincode.api.interactor.IPinInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class PinPresenter(
    val pinInteractor: IPinInteractor,
    val schedulers: RxSchedulersAbs,
    val errorMessageResolver: ErrorMessageResolver,
    val preferences: CorePreferences,
    val profileInteractor: IProfileInteractor
) : BaseMvpPresenter<PinView>() {

    /**
     * Must be assigned before getScreenAnalytic is called. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic

    /**
     * Set true only by ValidatePinConsumer after a successful response. pinChanged is likewise set
     * only by ChangePinSuccessConsumer.
     */
    var pinValidated = false
    var pinChanged = false
    val clickLocker = MultipleClickLocker()
}
