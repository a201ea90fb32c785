/*
 * Runs the first authorization step: it shows the heading, takes credentials from smartLockManager
 * or the view, and checks a login with loginInteractor before opening step two or logging in
 * directly. checkLogin stores loginName, loginMode and loginType before calling its callback, and
 * both onCheckLoginResult and the smart lock path read those fields afterwards. Every subscription
 * goes through addDisposable, and onFirstViewAttach subscribes to both smartLockManager subjects
 * before it calls request().
 */
package com.tordaria.zabava.ui.authorization.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.ui.authorization.view.AuthorizationStepOneView
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.AuthorizationManager.ActionAfterAuthorization
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.CheckLoginResponse
import ru.rt.video.app.networkdata.data.SessionState
import ru.rt.video.app.networkdata.data.auth.ActionType
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R
import timber.log.Timber

@InjectViewState
class AuthorizationStepOnePresenter(
    private val loginInteractor: ILoginInteractor,
    private val rxSchedulers: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val resourceResolver: IResourceResolver,
    private val authorizationManager: AuthorizationManager,
    private val smartLockManager: SmartLockManager,
    val corePreferences: CorePreferences
) : BaseMvpPresenter<AuthorizationStepOneView>() {

    /**
     * Recomputed on each read: a pendingAction resId other than -1 is formatted into
     * authorization_title, otherwise the plain step-one subtitle is used.
     */
    private val title: String
        get() = if (authorizationManager.pendingAction.resId != -1) {
            resourceResolver.getString(R.string.authorization_title, resourceResolver.getString(authorizationManager.pendingAction.resId))
        } else {
            resourceResolver.getString(R.string.login_step_one_subtitle)
        }

    /**
     * Set only by checkLogin; reading them before a successful check throws
     * UninitializedPropertyAccessException, and onCheckLoginResult reads them too.
     */
    private lateinit var loginMode: LoginMode
    private lateinit var loginType: LoginType
    private lateinit var loginName: String
    /**
     * Ignores the response itself and routes on the stored loginMode: AUTHORIZE or REGISTER opens
     * step two, DENIED shows the denial text, and any other mode only clears progress and error.
     */
    internal val onCheckLoginResult: (CheckLoginResponse) -> Unit = {
        viewState.hideProgress()
        viewState.hideError()

        when (loginMode) {
            LoginMode.AUTHORIZE,
            LoginMode.REGISTER -> {
                viewState.showStepTwo(loginName, loginMode, loginType)
            }
            LoginMode.DENIED -> viewState.showError(resourceResolver.getString(R.string.authorization_denied_message))
            else -> {
            }
        }
    }
    /**
     * Built once at construction, so its title reflects the pendingAction at that moment even if
     * that changes later.
     */
    private var screenAnalytic: ScreenAnalytic = ScreenAnalytic.Data(AnalyticScreenLabelTypes.INPUT, title)
    override fun getScreenAnalytic(): ScreenAnalytic = screenAnalytic

    /** Показывать ли клавиатуру, если запрос SmartLockManager завершился неудачно. */
    internal var needsLoginFallback: Boolean = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showCredentialsError(title, if (authorizationManager.pendingAction.resId !=
            -1
        ) {
            resourceResolver.getString(R.string.authorization_title_description)
        } else resourceResolver.getString(R.string.login_step_one_description))
        addDisposable(smartLockManager.credentialSubject
            .hide()
            .subscribe({ data ->
                viewState.setAccount(data.id)
                // For each stored credential the account field is filled and the login checked;
                // only AUTHORIZE with a non-null password logs in at once, while REGISTER, DENIED
                // or a missing password stop here without opening step two.
                checkLogin(data.id) {
                    val password = data.password
                    if (loginMode == LoginMode.AUTHORIZE && password != null) {
                        val accountId = data.id
                        addDisposable(
                            UtcDates.f1(
                                loginInteractor.login(
                                    accountId,
                                    password,
                                    loginMode = LoginMode.AUTHORIZE
                                ),
                                rxSchedulers
                            )
                                .withSingleProgress()
                                .subscribe({ response ->
                                    UtcDates.h2(accountId,
                                        loginType, password, response, smartLockManager)
                                    // A RESTRICTED session opens a dialog with the used
                                    // credentials; otherwise a pending action clears the form
                                    // before continuing, and with none the success screen is
                                    // shown.
                                    if (response.correctSessionState == SessionState.RESTRICTED) {
                                        viewState.showErrorDialog(accountId, password)
                                    } else if (authorizationManager.pendingAction != ActionAfterAuthorization.NONE) {
                                        viewState.clearCredentialsForm()
                                        UtcDates.e2(authorizationManager, viewState)
                                    } else {
                                        viewState.showAuthorizationSuccess()
                                    }
                                }, { throwable ->
                                    if (throwable is ApiException && throwable.errorResponse?.errorCode == 1000004) {
                                        // For an ApiException with error code 1000004 an email
                                        // credential is deleted from smartLockManager while phone
                                        // logins keep theirs; the error message is shown in every
                                        // case.
                                        if (loginType == LoginType.EMAIL) {
                                            smartLockManager.delete(accountId)
                                        }
                                    }
                                    viewState.showError(errorMessageResolver.getErrorMessage(throwable))
                                })
                        )
                    }
                }
            }, { Timber.e(it) })
        )

        addDisposable(smartLockManager.resultSubject.hide().subscribe({ success ->
            if (!success && needsLoginFallback) {
                // needsLoginFallback starts false, so a failed request brings up the keyboard only
                // after something sets it.
                viewState.showKeyboard()
            }
        }, { error ->
            Timber.e(error)
        }))

        // Called after both subscriptions exist; with a subject that does not replay, values
        // emitted earlier would be lost.
        smartLockManager.request()
    }

    fun checkLogin(login: String, onSuccessCheck: (CheckLoginResponse) -> Unit) {
        if (!loginInteractor.isPhoneValid(login)) {
            // An invalid phone gets its message by characters: if all are digits, '+', ' ' or '-'
            // (say "+7 900-12") it is a bad phone, otherwise (say "a@b") a bad email; an empty
            // login passes all() and gets the phone message.
            if (!login.all { listOf('+', ' ', '-').contains(it) || it.isDigit() }) {
                viewState.showVerificationError(R.string.wrong_email)
            } else {
                viewState.showVerificationError(R.string.wrong_phone_number)
            }
        } else {
            // loginName changes before the request, but loginMode and loginType change only on
            // success, so after a failed check they keep the previous attempt's values.
            loginName = login
            addDisposable(
                UtcDates.f1(loginInteractor.checkLogin(login, ActionType.AUTH, loginInteractor.detectLoginType(login)), rxSchedulers)
                    .withSingleProgress()
                    .subscribe({ resp ->
                        loginMode = resp.loginMode ?: LoginMode.DENIED
                        // A null loginMode in the response was stored as DENIED; the callback runs
                        // only after all three fields are set.
                        loginType = loginInteractor.detectLoginType(login)
                        onSuccessCheck.invoke(resp)
                    }, { error ->
                        Timber.d(error, "check login request error")
                        viewState.showError(errorMessageResolver.getErrorMessage(error))
                    })
            )
        }
    }

    /**
     * Cancel closes the app's tasks when unauthorized, else goes back (CancelActionClickedFunction).
     */
    fun onCancelActionClicked() {
        // The presenter is passed in so the session state is read when the router runs the
        // function.
        viewState.navigate(CancelActionClickedFunction(this))
    }
}
