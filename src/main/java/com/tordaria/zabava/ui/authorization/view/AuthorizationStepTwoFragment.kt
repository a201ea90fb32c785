/*
 * Runs the second authorization step on a guided screen, where the user enters the code or
 * password for a login name passed in the fragment arguments. The fragment arguments supply the
 * login mode, login type and name, and the actions are built from them. Input reaches the
 * presenter through an action click or the Enter key, and the presenter answers through the view
 * methods here. For phone logins a countdown keeps the resend-SMS action disabled until a timeout
 * runs out. The timeout is measured from the time of the last successful send, so it is cancelled
 * on pause and recomputed on resume.
 */
package com.tordaria.zabava.ui.authorization.view

import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputFilter
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.leanback.widget.EditTextWithProgress
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.authorization.AuthorizationModule
import com.tordaria.zabava.ui.authorization.presenter.AuthorizationStepTwoPresenter
import com.tordaria.zabava.ui.common.guided.GuidedInputGuidanceStylist
import com.tordaria.zabava.ui.common.guided.MultiLineTitleGuidedActionsStylist
import com.tordaria.zabava.utils.Router

import moxy.presenter.InjectPresenter

import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

class AuthorizationStepTwoFragment : AuthorizationStepBaseFragment(), AuthorizationStepTwoView {

    /**
     * Action ids are matched in onGuidedActionClicked, and the argument keys are read by the lazy
     * delegates below.
     */
    companion object {
        val ACTION_LOGIN = 1L
        val ACTION_RESEND_SMS = 2L
        val ACTION_CANCEL = 3L
        val ACTION_RESET_PASSWORD = 4L
        val ARG_LOGIN_MODE = "login_mode"
        val ARG_EMAIL_OR_PHONE = "email_or_phone"
        val ARG_LOGIN_TYPE = "login_type"
        /**
         * Kept as an Int, so it is used both to divide Long milliseconds into whole seconds and to
         * scale seconds back to milliseconds.
         */
        val MILLIS_IN_SECONDS = 1000
    }

    @InjectPresenter
    lateinit var presenter: AuthorizationStepTwoPresenter

    /**
     * Set during injection in onCreate, so navigate and showErrorDialog must not run before that.
     */
    lateinit var router: Router

    /**
     * The delegates read the arguments on first access; missing arguments or a value of the wrong
     * type throw at that point.
     */
    private val loginModeDelegate = lazy { arguments!!.getSerializable(ARG_LOGIN_MODE) as LoginMode }
    val loginMode: LoginMode by loginModeDelegate

    private val loginTypeDelegate = lazy { arguments!!.getSerializable(ARG_LOGIN_TYPE) as LoginType }
    val loginType: LoginType by loginTypeDelegate

    /**
     * Falls back to an empty name when the key is absent.
     */
    private val loginNameDelegate = lazy { arguments!!.getString(ARG_EMAIL_OR_PHONE, "") }
    val loginName by loginNameDelegate

    /**
     * One instance is reused, so enabling or retitling it later changes the action already on
     * screen; the title is login for AUTHORIZE and register for any other mode.
     */
    private val loginActionDelegate = lazy {
        GuidedAction.Builder(activity)
                .apply {
                    id(ACTION_LOGIN)
                    title(if (loginMode == LoginMode.AUTHORIZE)
                        R.string.login_action_login
                    else
                        R.string.login_action_register)
                }
                .build()
    }
    val loginAction: GuidedAction by loginActionDelegate

    /**
     * This single instance is what ResendSmsTimer and showResendSmsAction mutate.
     */
    private val resendSmsActionDelegate = lazy {
        GuidedAction.Builder(activity)
                .apply {
                    id(ACTION_RESEND_SMS)
                    title(R.string.authorization_resend_sms)
                }
                .build()
    }

    val resendSmsAction: GuidedAction by resendSmsActionDelegate

    // Views of the fragment layout, looked up in the current view hierarchy
    private val edit_text_with_progress: EditTextWithProgress
        get() = view!!.findViewById(com.tordaria.zabava.tv.R.id.edit_text_with_progress)!!

    /**
     * Each access looks the view up again, so these getters only work between onCreateView and
     * onDestroyView.
     */
    private val title: TextView
        get() = view!!.findViewById(com.tordaria.zabava.tv.R.id.title)!!

    private val title_description: TextView
        get() = view!!.findViewById(com.tordaria.zabava.tv.R.id.title_description)!!

    val loginInputText: String
        get() = edit_text_with_progress.editText.text.toString()

    /**
     * A value of zero means no SMS has been sent successfully by this instance, and onViewCreated
     * relies on that to trigger the first send.
     */
    var sendTimeMillis: Long = 0
    /**
     * Until a send succeeds this stays 0, so startResendTimer from onResume finds no time left and
     * enables resend at once.
     */
    var resendTimeoutSeconds: Int = 0
    var resendTimer: CountDownTimer? = null

    override fun showCredentialsError(titleText: String, descriptionText: String) {
        title.text = titleText
        title_description.text = descriptionText
    }

    override fun showInstructionWasSentMessage() {
        Toasty.makeText(requireContext(), getString(R.string.authorization_instruction_was_sent)).show()
    }

    /**
     * Any negative value clears all filters; for example, 4 limits the field to four characters.
     */
    override fun setPasswordMaxLength(maxLength: Int) {
        edit_text_with_progress.editText.filters = if (maxLength > -1)
            arrayOf(InputFilter.LengthFilter(maxLength))
        else
            arrayOf<InputFilter>()
    }

    /**
     * Opens the devices list with the entered credentials and then finishes the activity.
     */
    override fun showErrorDialog(loginName: String, password: String) {
        UtcDates.Y0(edit_text_with_progress.editText)
        router.openDevicesListWithCredentials(loginName, password)
        router.finishActivity()
    }

    /**
     * An inner class, so each tick can reach the fragment's resendSmsAction and getString.
     */
    inner class ResendSmsTimer(millisInFuture: Long,
                               countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            showResendSmsAction()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors the value, e.g. 29,400 ms shows as 29 seconds.
            val seconds = millisUntilFinished / MILLIS_IN_SECONDS
            resendSmsAction.isEnabled = false
            resendSmsAction.title = getString(R.string.authorization_resend_sms_delay, seconds)
            UtcDates.H1(this@AuthorizationStepTwoFragment, resendSmsAction.id)
        }
    }

    fun showResendSmsAction() {
        resendSmsAction.isEnabled = true
        resendSmsAction.title = getString(R.string.authorization_resend_sms)
        UtcDates.H1(this, resendSmsAction.id)
    }

    /**
     * Example: with a 30 s timeout and a send 12,500 ms ago, 12,500 / 1000 = 12, leaving 18, so an
     * 18,000 ms timer ticking every 1000 ms starts; after 31 s the result is -1 and resend is
     * enabled instead.
     */
    fun startResendTimer() {
        val timeoutSeconds = resendTimeoutSeconds
        val deltaMillis = System.currentTimeMillis() - sendTimeMillis
        // Remaining time is counted in whole seconds
        val timeLeft = timeoutSeconds - deltaMillis / MILLIS_IN_SECONDS
        // Any earlier timer is cancelled first, so two timers never rewrite the same action.
        this.resendTimer?.cancel()
        if (timeLeft > 0) {
            val resendTimer = ResendSmsTimer(timeLeft * MILLIS_IN_SECONDS, MILLIS_IN_SECONDS.toLong())
            resendTimer.start()
            this.resendTimer = resendTimer
        } else {
            showResendSmsAction()
        }
    }

    override fun clearCredentialsForm() {
        UtcDates.Y0(edit_text_with_progress.editText)
    }

    override fun showError(error: String) {
        edit_text_with_progress.showError(error)
    }

    override fun onResendSmsSuccess(seconds: Int) {
        // A non-positive timeout from the server falls back to 30 seconds; recording the send time
        // lets a later resume compute what is left.
        resendTimeoutSeconds = if (seconds > 0) seconds else 30
        edit_text_with_progress.hideProgress()
        sendTimeMillis = System.currentTimeMillis()
        startResendTimer()
    }

    override fun showProgress() {
        // The login action stays disabled while a request is in progress, and hideProgress enables
        // it again.
        loginAction.isEnabled = false
        UtcDates.H1(this, loginAction.id)
        edit_text_with_progress.showProgress()
    }

    override fun hideProgress() {
        loginAction.isEnabled = true
        UtcDates.H1(this, loginAction.id)
        edit_text_with_progress.hideProgress()
    }

    /**
     * Ids not listed here are ignored.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        if (action.id == ACTION_LOGIN) {
            presenter.validateAndSubmit(loginMode, loginName, loginType, loginInputText)
        } else if (action.id == ACTION_RESEND_SMS) {
            presenter.sendSmsCode(loginName, loginMode)
        } else if (action.id == ACTION_RESET_PASSWORD) {
            presenter.resetPassword(loginName)
        } else if (action.id == ACTION_CANCEL) {
            presenter.onCancelActionClicked()
        }
    }

    override fun onRegistrationSuccess() {
        clearCredentialsForm()
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist = GuidedInputGuidanceStylist()

    override fun onCreateActionsStylist(): GuidedActionsStylist = MultiLineTitleGuidedActionsStylist()

    /**
     * The order is login, then resend for phone or reset password for an email authorization, then
     * cancel; email in other modes gets only login and cancel.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(loginAction)
        if (loginType == LoginType.PHONE) {
            actions.add(resendSmsAction)
        } else if (loginType == LoginType.EMAIL && loginMode == LoginMode.AUTHORIZE) {
            val resetAction = GuidedAction.Builder(activity)
                    .apply {
                        id(ACTION_RESET_PASSWORD)
                        title(R.string.reset_password)
                    }
                    .build()
            actions.add(resetAction)
        }

        val cancelAction = GuidedAction.Builder(activity)
                .apply {
                    id(ACTION_CANCEL)
                    title(R.string.guided_step_message_cancel)
                }
                .build()

        actions.add(cancelAction)
    }

    override fun onProvideTheme() = R.style.Theme_Tv_DefaultGuided

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies have to be injected before the presenter is attached in super.onCreate
        UtcDates.n0(this).authorizationComponent(AuthorizationModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun navigate(function: Router.() -> Unit) {
        // Runs the caller's block with the router as receiver.
        router.function()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first SMS is requested only while no send has been recorded, so recreating the view
        // in the same instance does not send again.
        if (sendTimeMillis == 0L && loginType == LoginType.PHONE) {
            presenter.sendSmsCode(loginName, loginMode)
        }
        UtcDates.Z1(edit_text_with_progress.editText)
        if (loginType == LoginType.EMAIL) {
            edit_text_with_progress.editText.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Enter is handled only on key release and consumed there; every other key event is passed
        // on.
        edit_text_with_progress.editText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                presenter.validateAndSubmit(loginMode, loginName, loginType, loginInputText)
                true
            } else false
        }
        // The description wording comes from detecting the type of the name itself, not from the
        // loginType argument.
        presenter.viewState.showCredentialsError(presenter.getInputHint(loginMode, loginType),
                if (presenter.loginInteractor.detectLoginType(loginName) == LoginType.EMAIL)
                    presenter.resourceResolver.getString(R.string.your_email_is, loginName)
                else
                    presenter.resourceResolver.getString(R.string.your_phone_is, loginName))
        presenter.viewState.setPasswordMaxLength(
                when {
                    // A four-character limit applies only to phone logins whose pending action has
                    // a resId other than -1; otherwise the length is unlimited.
                    loginType == LoginType.PHONE && presenter.authorizationManager.pendingAction.resId != -1 -> 4
                    else -> -1
                })
    }

    override fun onDestroyView() {
        UtcDates.Y0(edit_text_with_progress.editText)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Time spent paused still counts, because onResume recomputes the remaining time from
        // sendTimeMillis.
        resendTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        startResendTimer()
    }
}
