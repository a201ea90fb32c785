package com.tordaria.zabava.ui.splash.presenter

import com.tordaria.zabava.R
import com.tordaria.zabava.interactors.splash.InitializationException
import com.tordaria.zabava.interactors.splash.SplashInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.splash.view.SplashView
import com.tordaria.zabava.utils.Router

import moxy.InjectViewState

import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.exception.AccountBlockedException
import ru.rt.video.app.profile.api.exception.UnauthorizedSessionException
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

import timber.log.Timber

/**
 * Runs the start-up chain of SplashInteractor. On success the view opens the main screen, or first
 * shows why the app was restarted when errorCode was passed. An unauthorized session also goes on
 * to the main screen, which handles it; a blocked account opens the blocking screen; any other
 * failure shows the error screen, whose retry runs the chain again.
 */
@InjectViewState
class SplashPresenter(
        private val splashInteractor: SplashInteractor,
        private val rxSchedulers: RxSchedulersAbs,
        private val resourceResolver: IResourceResolver,
        private val router: Router
) : BaseMvpPresenter<SplashView>() {

    /**
     * The restart_error_code of the activity intent, -1 when the app was not restarted after an
     * error. Set by the fragment before the first attach.
     */
    var errorCode: Int = -1

    companion object {
        /** True until the first successful start-up of this process. */
        private var isFirstStart = true
    }

    override fun getScreenAnalytic(): ScreenAnalytic = ScreenAnalytic.Empty()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        addDisposable(ErrorViewEventsDispatcher.setRetryButtonClickedListener { initialize() })
        initialize()
    }

    fun initialize() {
        addDisposable(splashInteractor.initialize(isFirstStart)
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.mainThread())
                .subscribe({
                    isFirstStart = false
                    if (errorCode != -1) {
                        viewState.showRestartErrorMessage(resourceResolver.getString(R.string.restart_reason_session_expired))
                    } else {
                        viewState.onInitializeSuccess()
                    }
                }, { error ->
                    Timber.e(error, "Splash initialization failed")
                    when (error) {
                        is UnauthorizedSessionException -> viewState.onInitializeSuccess()
                        is AccountBlockedException -> router.openBlockingScreen(error.blockScreen)
                        is InitializationException ->
                            viewState.showError(error.message, error.additionalMessage, error.errorType)
                        else -> viewState.showErrorToast(error.message ?: error.toString())
                    }
                }))
    }
}
