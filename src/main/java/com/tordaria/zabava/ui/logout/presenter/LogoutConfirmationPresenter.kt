/*
 * Presenter for the logout confirmation screen. It holds the collaborators that the fragment and
 * the callback classes read directly, and it returns its screen analytic through
 * getScreenAnalytic.
 */
package com.tordaria.zabava.ui.logout.presenter

import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.logout.view.LogoutConfirmationView
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class LogoutConfirmationPresenter(
        val loginInteractor: ILoginInteractor,
        val schedulers: RxSchedulersAbs,
        val resourceResolver: IResourceResolver,
        val errorMessageResolver: ErrorMessageResolver,
        val smartLockManager: SmartLockManager) : BaseMvpPresenter<LogoutConfirmationView>() {

    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic

    /**
     * Lateinit: it is set by the presenters binder's providePresenter, and reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic
}
