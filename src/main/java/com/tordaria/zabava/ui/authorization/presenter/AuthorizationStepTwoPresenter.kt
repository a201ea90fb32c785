/*
 * Runs the second authorization step: it checks the entered secret and then, by LoginMode, either
 * logs in or registers through ILoginInteractor, reporting progress, errors and results to
 * AuthorizationStepTwoView. Each interactor call is passed with RxSchedulersAbs to UtcDates.f1
 * before subscribing. Each success is passed with the credentials and SmartLockManager to
 * UtcDates.h2 before the view is updated. The shared canSubmit flag gates only the login path;
 * registration, SMS resending and navigation are never gated. Navigation is sent to the view as
 * Router commands defined in separate function objects.
 */
package com.tordaria.zabava.ui.authorization.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.ui.authorization.view.AuthorizationStepTwoView
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.AuthorizationManager.ActionAfterAuthorization
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.SendSmsAction
import ru.rt.video.app.networkdata.data.SessionState
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

@InjectViewState
class AuthorizationStepTwoPresenter(
    internal val loginInteractor: ILoginInteractor,
    private val rxSchedulers: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    internal val resourceResolver: IResourceResolver,
    internal val authorizationManager: AuthorizationManager,
    private val smartLockManager: SmartLockManager
) : BaseMvpPresenter<AuthorizationStepTwoView>() {

    /**
     * getScreenAnalytic returns whatever was last assigned here, ScreenAnalytic.Empty until then.
     */
    var defaultScreenAnalytic: ScreenAnalytic = ScreenAnalytic.Empty()
    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic

    /**
     * Cleared when a login stream is subscribed and set back to true only in the login error
     * handler, so after a successful login further AUTHORIZE calls do nothing unless something
     * else resets it.
     */
    var canSubmit = true

    /**
     * Checks run in the order of each when block and stop at the first failing one, which shows
     * its message; the network call is made only if all pass. Modes other than AUTHORIZE and
     * REGISTER reach the empty else and do nothing. Example: AUTHORIZE with PHONE and a secret
     * that passes isPasswordValid but fails isLoginValid shows login_sms_code_incorrect_length and
     * sends nothing.
     */
    fun validateAndSubmit(mode: LoginMode, login: String, loginType: LoginType, password: String) {
        when (mode) {
            LoginMode.AUTHORIZE -> {
                // A call made while a login is running, or after one succeeded, is dropped without
                // any message.
                if (canSubmit) {
                    when {
                        !loginInteractor.isPasswordValid(password) -> {
                            viewState.showError(resourceResolver.getString(R.string.login_wrong_login))
                        }
                        loginType == LoginType.EMAIL && !loginInteractor.isEmailValid(password) -> {
                            viewState.showError(resourceResolver.getString(R.string.login_password_incorrect_length))
                        }
                        loginType == LoginType.PHONE && !loginInteractor.isLoginValid(password) -> {
                            viewState.showError(resourceResolver.getString(R.string.login_sms_code_incorrect_length))
                        }
                        mode == LoginMode.REGISTER && loginType == LoginType.EMAIL && !loginInteractor.isNumericLogin(password) -> {
                            viewState.showError(resourceResolver.getString(R.string.login_password_incorrect_letters))
                        }
                        else -> {
                            // login call with the default value of its third argument
                            UtcDates.f1(
                                UtcDates.w1(loginInteractor, login, password, null, LoginMode.AUTHORIZE, 4, null),
                                rxSchedulers
                            )
                                .doOnSubscribe { viewState.showProgress(); canSubmit = false }
                                .doFinally { viewState.hideProgress() }
                                .subscribe({ authorizationResult ->
                                    UtcDates.h2(
                                        login,
                                        loginType,
                                        password,
                                        authorizationResult,
                                        smartLockManager
                                    )
                                    // A RESTRICTED session keeps the user on this screen and hands
                                    // the same credentials to the error dialog; any other state
                                    // counts as success.
                                    if (authorizationResult.correctSessionState == SessionState.RESTRICTED) {
                                        viewState.showErrorDialog(login, password)
                                    } else {
                                        // With a pending action, the form is cleared and the
                                        // manager and view go to UtcDates.e2; with NONE, only the
                                        // success screen is shown.
                                        if (authorizationManager.pendingAction != ActionAfterAuthorization.NONE) {
                                            viewState.clearCredentialsForm()
                                            UtcDates.e2(authorizationManager, viewState)
                                        } else {
                                            viewState.showAuthorizationSuccess()
                                        }
                                    }
                                }, {
                                    // Only an ApiException carrying error code 1_000_004 on an
                                    // EMAIL login removes the SmartLock entry saved for that
                                    // login; a null errorResponse makes the comparison false.
                                    // Every error is still shown and the gate reopened.
                                    if (it is ApiException && it.errorResponse?.errorCode == 1_000_004)
                                    {
                                        if (loginType == LoginType.EMAIL)
                                            smartLockManager.delete(login)
                                    }
                                    viewState.showError(errorMessageResolver.getErrorMessage(it))
                                    canSubmit = true
                                })
                                .addToDisposables()
                        }
                    }
                }
            }
            // Registration repeats the same checks but ignores canSubmit, so each call that passes
            // them starts a new register request.
            LoginMode.REGISTER -> {
                when {
                    !loginInteractor.isPasswordValid(password) -> {
                        viewState.showError(resourceResolver.getString(R.string.login_wrong_login))
                    }
                    loginType == LoginType.EMAIL && !loginInteractor.isEmailValid(password) -> {
                        viewState.showError(resourceResolver.getString(R.string.login_password_incorrect_length))
                    }
                    loginType == LoginType.PHONE && !loginInteractor.isLoginValid(password) -> {
                        viewState.showError(resourceResolver.getString(R.string.login_sms_code_incorrect_length))
                    }
                    mode == LoginMode.REGISTER && loginType == LoginType.EMAIL && !loginInteractor.isNumericLogin(password) -> {
                        viewState.showError(resourceResolver.getString(R.string.login_password_incorrect_letters))
                    }
                    else -> {
                        UtcDates.f1(loginInteractor.register(login, password), rxSchedulers)
                            .withSingleProgress()
                            .subscribe({ authResult ->
                                UtcDates.h2(login, loginType, password, authResult, smartLockManager)
                                // The instruction-sent notice appears only for EMAIL
                                // registrations, and before onRegistrationSuccess.
                                loginType.takeIf { it == LoginType.EMAIL }?.run { viewState.showInstructionWasSentMessage() }

                                viewState.onRegistrationSuccess()

                                // UtcDates.e2 runs after every successful registration, whereas
                                // the login path calls it only when a pending action exists.
                                UtcDates.e2(authorizationManager, viewState)
                            }, {
                                viewState.showError(errorMessageResolver.getErrorMessage(it))
                            })
                            .addToDisposables()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * A pendingAction resId other than -1 switches to the short input prompts, and for EMAIL the
     * mode then picks between the authorize and plain password prompts. Example: EMAIL, REGISTER,
     * resId -1 gives login_step_two_subtitle_email, with mode ignored. Any login type other than
     * PHONE or EMAIL throws IllegalStateException.
     */
    fun getInputHint(mode: LoginMode, loginType: LoginType): String {
        return when (loginType) {
            LoginType.PHONE ->
                if (authorizationManager.pendingAction.resId != -1) {
                    resourceResolver.getString(R.string.input_sms_code)
                } else {
                    resourceResolver.getString(R.string.login_step_two_subtitle_phone)
                }
            LoginType.EMAIL ->
                if (authorizationManager.pendingAction.resId != -1) {
                    if (mode == LoginMode.AUTHORIZE) {
                        resourceResolver.getString(R.string.input_password_to_authorize)
                    } else {
                        resourceResolver.getString(R.string.input_password)
                    }
                } else {
                    resourceResolver.getString(R.string.login_step_two_subtitle_email)
                }
            else -> throw IllegalStateException("reached auth step two with invalid or unsupported login type")
        }
    }

    /**
     * AUTHORIZE maps to SendSmsAction.AUTH and every other mode to REGISTER. On success the view
     * gets resendAfter from the response; on failure it gets the resolved error message.
     */
    fun sendSmsCode(login: String, mode: LoginMode) {
        val action = if (mode == LoginMode.AUTHORIZE) SendSmsAction.AUTH else SendSmsAction.REGISTER
        UtcDates.f1(loginInteractor.sendSmsCode(login, action), rxSchedulers)
            .withSingleProgress()
            .subscribe(
                { viewState.onResendSmsSuccess(it.resendAfter) },
                { viewState.showError(errorMessageResolver.getErrorMessage(it)) }
            )
            .addToDisposables()
    }

    /**
     * The command object captures the login so that it reaches ResetPasswordStepOne unchanged.
     */
    fun resetPassword(login: String) {
        viewState.navigate(AuthorizationStepTwoPresenterResetPassword(login))
    }

    /**
     * Sends the view a command that navigates the Router back.
     */
    fun onCancelActionClicked() {
        viewState.navigate(AuthorizationStepTwoPresenterOnCancelActionClicked)
    }
}
