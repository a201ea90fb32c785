package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.profile.view.DeleteProfileView
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

/**
 * Holds the collaborators that the delete mapper and consumers read. It starts no work of its own.
 */
@InjectViewState
class DeleteProfilePresenter(
    val profileInteractor: IProfileInteractor,
    private val rxSchedulers: RxSchedulersAbs,
    internal var pinCodeHelper: IPinCodeHelper,
    val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<DeleteProfileView>() {

    /**
     * Must be assigned before analytics are read, or getScreenAnalytic throws.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    override fun getScreenAnalytic() = defaultScreenAnalytic

}
