package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.profile.view.ProfileActionsView
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class ProfileActionsPresenter(
    val schedulers: RxSchedulersAbs,
    val errorMessageResolver: ErrorMessageResolver,
    var pinCodeHelper: IPinCodeHelper,
    val resourceResolver: IResourceResolver
) : BaseMvpPresenter<ProfileActionsView>() {

    /**
     * Must be set before its first read, or access throws UninitializedPropertyAccessException.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic
    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic
}
