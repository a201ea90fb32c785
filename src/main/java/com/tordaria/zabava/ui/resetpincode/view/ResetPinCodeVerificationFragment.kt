/*
 * Shows the leanback guided step where the user types the code sent to an email address or phone
 * to reset the PIN. The contact and its kind come from fragment arguments set by newInstance, and
 * the binder copies them into the Moxy presenter. Button clicks pass the typed text to the
 * presenter, which drives the view back through IResetPinCodeVerificationView. For phone contacts
 * a resend action is shown and kept disabled by a countdown that starts after onSendSmsSuccess, is
 * cancelled in onPause and is rebuilt in onResume from the stored send time.
 */
package com.tordaria.zabava.ui.resetpincode.view

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.leanback.widget.EditTextWithProgress
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.leanback.widget.VerticalGridView
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.pin.PinModule
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.guided.GuidedInputGuidanceStylist
import com.tordaria.zabava.ui.common.guided.MultiLineTitleGuidedActionsStylist
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.resetpincode.presenter.ResetPinCodeVerificationPresenter
import com.tordaria.zabava.utils.Router
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import ru.rt.video.app.toasty.Toasty

class ResetPinCodeVerificationFragment : MvpGuidedStepFragment(), IResetPinCodeVerificationView {

    @Inject
    @InjectPresenter
    lateinit var presenter: ResetPinCodeVerificationPresenter

    @Inject
    lateinit var router: Router

    /**
     * A missing argument gives an empty string; both properties throw if the fragment has no
     * arguments at all.
     */
    val emailOrPhone by lazy { arguments!!.getString(EMAIL_OR_PHONE_KEY, "") }
    /**
     * Defaults to true, so a missing flag means the email flow and no resend action.
     */
    val isEmail by lazy { arguments!!.getBoolean(IS_EMAIL_KEY, true) }

    private val resendSmsAction by lazy {
        GuidedAction.Builder(activity)
            .id(RESEND_SMS_ACTION_ID)
            .title(ru.rt.video.vod.tv.R.string.authorization_resend_sms)
            .build()
    }

    /**
     * Wall-clock time of the last successful send and the wait in seconds; together they let
     * startResendTimer recompute the remaining time after a pause.
     */
    var lastResendTime: Long = 0
    var resendDelay: Int = 0
    private var resendTimer: CountDownTimer? = null

    inner class ResendSmsTimer(millis: Long, countDownInterval: Long) :
        CountDownTimer(millis, countDownInterval) {

        override fun onFinish() {
            updateResendSmsAction()
        }

        /**
         * Integer division floors the remaining time, e.g. 17400 ms shows 17 seconds; the action
         * stays disabled while ticks arrive.
         */
        override fun onTick(millisUntilFinished: Long) {
            val textSeconds = millisUntilFinished / MILLIS_IN_SECOND
            resendSmsAction.setEnabled(false)
            resendSmsAction.title = getString(ru.rt.video.vod.tv.R.string.authorization_resend_sms_delay, textSeconds)
            UtcDates.H1(this@ResetPinCodeVerificationFragment, resendSmsAction.id)
        }
    }

    /**
     * Re-enables the resend action and restores its plain title once the wait is over or was never
     * started.
     */
    private fun updateResendSmsAction() {
        resendSmsAction.setEnabled(true)
        resendSmsAction.title = getString(ru.rt.video.vod.tv.R.string.authorization_resend_sms)
        UtcDates.H1(this, resendSmsAction.id)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return GuidedInputGuidanceStylist()
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return MultiLineTitleGuidedActionsStylist()
    }

    override fun onProvideTheme(): Int {
        return ru.rt.video.vod.tv.R.style.Theme_Tv_DefaultGuided
    }

    override fun setTitleAndDescription(titleText: String, descriptionText: String) {
        requireView().findViewById<TextView>(R.id.title)!!.text = titleText
        requireView().findViewById<TextView>(R.id.title_description)!!.text = descriptionText
    }

    override fun onSendSmsSuccess(delay: Int) {
        // A delay of zero or less from the presenter falls back to 30 seconds.
        resendDelay = if (delay > 0) delay else DEFAULT_RESET_DELAY
        requireView().findViewById<EditTextWithProgress>(R.id.edit_text_with_progress)!!.hideProgress()

        lastResendTime = System.currentTimeMillis()
        startResendTimer()
    }

    private fun startResendTimer() {
        // Seconds left until the SMS may be sent again
        val secondsLeft = resendDelay - (System.currentTimeMillis() - lastResendTime) / MILLIS_IN_SECOND
        // Worked example: resendDelay 30 and 12500 ms since the send give 12 whole elapsed seconds
        // and 18 left, so an 18000 ms timer ticking every second starts. Before any send both
        // fields are 0, the result is not positive and the action is simply enabled.
        if (secondsLeft > 0) {
            val resendSmsTimer = ResendSmsTimer(secondsLeft * MILLIS_IN_SECOND, MILLIS_IN_SECOND)
            resendSmsTimer.start()
            // Kept only so onPause can cancel it.
            resendTimer = resendSmsTimer
        } else {
            updateResendSmsAction()
        }
    }

    override fun showError(error: String) {
        requireView().findViewById<EditTextWithProgress>(R.id.edit_text_with_progress)!!.showError(error)
    }

    override fun setInputType(inputType: Int) {
        val editTextWithProgress = requireView().findViewById<EditTextWithProgress>(R.id.edit_text_with_progress)!!
        val editText: EditText = editTextWithProgress.editText
        editText.inputType = inputType
    }

    override fun showSuccess() {
        // Sets RESULT_OK on the host activity so its caller can see the reset succeeded; the
        // fragment does not close itself here.
        requireActivity().setResult(Activity.RESULT_OK)
        Toasty.makeText(requireContext(), getString(ru.rt.video.vod.tv.R.string.reset_pin_success)).show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run before super.onCreate, because the presenter binder's
        // providePresenter returns the injected presenter field.
        UtcDates.n0(this).pinComponent(PinModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the release of the Enter key is consumed; its press and every other key fall
        // through to the default handling.
        requireView().findViewById<EditTextWithProgress>(R.id.edit_text_with_progress)!!.editText.setOnKeyListener { _, keyCode, keyEvent ->
            // Enter released: hide the keyboard and move focus to the actions list
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (keyEvent.action == KeyEvent.ACTION_UP) {
                    val editTextWithProgress = requireView().findViewById<EditTextWithProgress>(R.id.edit_text_with_progress)!!
                    UtcDates.Y0(editTextWithProgress.editText)

                    requireView().findViewById<VerticalGridView>(R.id.guidedactions_list)!!.requestFocus()
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops ticks while paused; onResume rebuilds the countdown from lastResendTime, so time
        // spent paused still counts.
        resendTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        startResendTimer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun navigate(lambda: Router.() -> Unit) {
        router.lambda()
    }

    /**
     * Actions appear as Send, then Resend only for phone contacts, then Cancel; the presenter
     * tells them apart by the ids 1, 3 and 2.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        GuidedAction.Builder(activity)
            .id(SEND_ACTION_ID)
            .title(ru.rt.video.vod.tv.R.string.reset_pin_send)
            .build()
            .apply {
                actions.add(this)
            }
        if (!isEmail) actions.add(resendSmsAction)
        GuidedAction.Builder(activity)
            .id(CANCEL_ACTION_ID)
            .title(ru.rt.video.vod.tv.R.string.guided_step_message_cancel)
            .build()
            .apply {
                actions.add(this)
            }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Passes the current text of the input field with every click, Cancel included.
        presenter.guidedActionClicked(
            action,
            requireView().findViewById<EditTextWithProgress>(R.id.edit_text_with_progress)!!.editText.text.toString()
        )
    }

    companion object {
        private const val EMAIL_OR_PHONE_KEY = "email_or_phone"
        private const val IS_EMAIL_KEY = "is_email"
        private const val MILLIS_IN_SECOND = 1000L
        private const val SEND_ACTION_ID = 1L
        private const val CANCEL_ACTION_ID = 2L
        private const val RESEND_SMS_ACTION_ID = 3L
        private const val DEFAULT_RESET_DELAY = 30

        /**
         * The keys used here are the same ones the lazy emailOrPhone and isEmail properties read
         * back.
         */
        @JvmStatic
        fun newInstance(emailOrPhone: String, isEmail: Boolean): ResetPinCodeVerificationFragment {
            val fragment = ResetPinCodeVerificationFragment()
            UtcDates.P2(fragment, EMAIL_OR_PHONE_KEY to emailOrPhone, IS_EMAIL_KEY to isEmail)
            return fragment
        }
    }
}
