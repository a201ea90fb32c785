/*
 * Runs one step of an account-settings flow (a password, phone or email change, attach, delete or
 * reset) as a leanback guided-step screen with one text input and a list of actions. The StepInfo
 * given to newInstance decides which presenter providePresenter builds. That presenter then drives
 * the screen through the view methods here: showStepInfo sets the texts, showActions builds the
 * actions, and the input helpers add number, phone-mask, password or auto-accept behaviour. Clicks
 * go back to the presenter as onActionClick, or as onAcceptClick with the current input. A resend
 * action counts down before it is enabled, and its remaining time is kept across state saving in
 * two @State fields.
 */
package com.tordaria.zabava.ui.accountsettings.change.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.leanback.widget.EditTextWithProgress
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.leanback.widget.VerticalGridView

import com.evernote.android.state.State
import com.google.android.material.datepicker.UtcDates
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenterFactory
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.ui.accountsettings.change.presenter.email.AttachEmailStepOnePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.email.AttachEmailStepThreePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.email.AttachEmailStepTwoPresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.email.ChangeEmailByPasswordPresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.email.ChangeEmailByPhonePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.email.ChangeEmailStepThreePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.email.ChangeEmailStepTwoPresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.email.DeleteEmailStepOnePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.password.ChangePasswordStepOnePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.password.ChangePasswordStepTwoPresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.password.ResetPasswordStepOnePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.password.ResetPasswordStepTwoPresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.phone.AttachPhoneStepOnePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.phone.AttachPhoneStepThreePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.phone.AttachPhoneStepTwoPresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.phone.ChangePhoneStepOnePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.phone.ChangePhoneStepThreePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.phone.ChangePhoneStepTwoPresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.phone.DeletePhoneStepOnePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.phone.DeletePhoneStepTwoPresenter
import com.tordaria.zabava.ui.common.guided.GuidedInputGuidanceStylist
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.common.guided.MultiLineTitleGuidedActionsStylist
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.SimpleTextWatcher

import javax.inject.Inject

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.analytic.screenanalyticdata.IScreenAnalyticData
import ru.rt.video.app.networkdata.data.NotificationResponse
import ru.rt.video.vod.tv.R

/**
 * Implements the view contract for every account-settings step, so the screen looks the same
 * whatever the step; only the presenter chosen in providePresenter changes.
 */
class AccountSettingsChangeFragment : MvpGuidedStepFragment(),
    AccountSettingsChangeView,
    GuidedStepMultipleActionsFragment.MultipleActionsScreenCallback,
    IScreenAnalyticData {
    /**
     * Built through providePresenter, so the step-specific subclass comes from the fragment
     * arguments.
     */
    @InjectPresenter
    lateinit var presenter: AccountSettingsChangePresenter

    /**
     * Injected in onCreate and read by providePresenter, so it must be set before the presenter is
     * requested.
     */
    @Inject
    lateinit var presenterFactory: AccountSettingsChangePresenterFactory

    @Inject
    lateinit var router: Router

    /**
     * Holds the toolbarActionId from the last showActions; null until then, and every click is
     * treated as a plain action while it is null.
     */
    private var resendActionId: Long? = null
    /**
     * Assigned only when an action has isResendAction set; the timer is created in that same
     * branch, so its callbacks always find this set.
     */
    private lateinit var resendAction: GuidedAction

    /**
     * Cancelled before each replacement and in onDestroyView, so at most one countdown is updating
     * the resend action.
     */
    private var countDownTimer: CountDownTimer? = null


    /**
     * Milliseconds left on the resend countdown, or -1 when no countdown should be resumed;
     * updated on every tick so it is current when state is saved.
     */
    @State
    var millisUntilEnableRedoAction: Long = -1
    /**
     * Wall-clock time from onSaveInstanceState, used with millisUntilEnableRedoAction to subtract
     * the time spent away from the screen.
     */
    @State
    var timeOfFragmentDestroyingInMillis: Long = -1

    /**
     * Looked up again on every access; requireView throws if there is no view yet or the view has
     * been destroyed.
     */
    private val editTextWithProgress: EditTextWithProgress
        get() = requireView().findViewById(com.tordaria.zabava.tv.R.id.edit_text_with_progress)!!

    @ProvidePresenter
    fun providePresenter(): AccountSettingsChangePresenter = with(presenterFactory) {
        // Expects a StepInfo in the arguments under EXTRA_CHANGE_ACCOUNT_SETTINGS_DATA. Missing
        // arguments throw at arguments!!, and a value of another type fails the cast. Each
        // StepInfo subtype maps to one presenter, which gets the factory dependencies it needs
        // plus the stepInfo itself.
        when (val stepInfo = arguments!!.getSerializable(EXTRA_CHANGE_ACCOUNT_SETTINGS_DATA) as StepInfo) {
            is StepInfo.ChangePasswordStepOne -> ChangePasswordStepOnePresenter(
                resourceResolver, profileSettingsInteractor, rxSchedulersAbs, errorMessageResolver, stepInfo
            )
            is StepInfo.ChangePasswordStepTwo -> ChangePasswordStepTwoPresenter(
                resourceResolver, profileSettingsInteractor, loginInteractor, rxSchedulersAbs,
                errorMessageResolver, stepInfo
            )
            is StepInfo.AttachPhoneStepOne -> AttachPhoneStepOnePresenter(
                resourceResolver, profileSettingsInteractor, rxSchedulersAbs, errorMessageResolver, stepInfo
            )
            is StepInfo.AttachPhoneStepTwo -> AttachPhoneStepTwoPresenter(
                resourceResolver, loginInteractor, rxSchedulersAbs, errorMessageResolver, stepInfo
            )
            is StepInfo.AttachPhoneStepThree -> AttachPhoneStepThreePresenter(
                resourceResolver, loginInteractor, profileSettingsInteractor, rxSchedulersAbs,
                errorMessageResolver, stepInfo
            )
            is StepInfo.ChangePhoneStepOne -> ChangePhoneStepOnePresenter(
                resourceResolver, loginInteractor, profileSettingsInteractor, rxSchedulersAbs,
                errorMessageResolver, stepInfo
            )
            is StepInfo.ChangePhoneStepTwo -> ChangePhoneStepTwoPresenter(
                resourceResolver, loginInteractor, rxSchedulersAbs, errorMessageResolver, stepInfo
            )
            is StepInfo.ChangePhoneStepThree -> ChangePhoneStepThreePresenter(
                resourceResolver, loginInteractor, profileSettingsInteractor, rxSchedulersAbs,
                errorMessageResolver, stepInfo
            )
            is StepInfo.DeletePhoneStepOne -> DeletePhoneStepOnePresenter(
                resourceResolver, loginInteractor, profileSettingsInteractor, rxSchedulersAbs,
                errorMessageResolver, stepInfo
            )
            is StepInfo.DeletePhoneStepTwo -> DeletePhoneStepTwoPresenter(
                resourceResolver, loginInteractor, profileSettingsInteractor, rxSchedulersAbs,
                errorMessageResolver, stepInfo
            )
            is StepInfo.ResetPasswordStepOne -> ResetPasswordStepOnePresenter(
                resourceResolver, profileSettingsInteractor, rxSchedulersAbs, errorMessageResolver, stepInfo
            )
            is StepInfo.ResetPasswordStepTwo -> ResetPasswordStepTwoPresenter(
                resourceResolver, loginInteractor, profileSettingsInteractor, rxSchedulersAbs,
                errorMessageResolver, stepInfo
            )
            is StepInfo.DeleteEmail -> DeleteEmailStepOnePresenter(
                resourceResolver, loginInteractor, profileSettingsInteractor, rxSchedulersAbs,
                errorMessageResolver, stepInfo
            )
            is StepInfo.ChangeEmailByPhone -> ChangeEmailByPhonePresenter(
                resourceResolver, loginInteractor, profileSettingsInteractor, rxSchedulersAbs,
                errorMessageResolver, stepInfo
            )
            is StepInfo.ChangeEmailByPassword -> ChangeEmailByPasswordPresenter(
                resourceResolver, profileSettingsInteractor, rxSchedulersAbs, errorMessageResolver, stepInfo
            )
            is StepInfo.ChangeEmailStepTwo -> ChangeEmailStepTwoPresenter(
                resourceResolver, loginInteractor, rxSchedulersAbs, errorMessageResolver, stepInfo
            )
            is StepInfo.ChangeEmailStepThree -> ChangeEmailStepThreePresenter(
                resourceResolver, profileSettingsInteractor, rxSchedulersAbs, errorMessageResolver, stepInfo
            )
            is StepInfo.AttachEmailStepOne -> AttachEmailStepOnePresenter(
                resourceResolver, loginInteractor, profileSettingsInteractor, rxSchedulersAbs,
                errorMessageResolver, stepInfo
            )
            is StepInfo.AttachEmailStepTwo -> AttachEmailStepTwoPresenter(
                resourceResolver, loginInteractor, rxSchedulersAbs, errorMessageResolver, stepInfo
            )
            is StepInfo.AttachEmailStepThree -> AttachEmailStepThreePresenter(
                resourceResolver, profileSettingsInteractor, rxSchedulersAbs, errorMessageResolver, stepInfo
            )
        }
    }

    /**
     * Supplies the guidance stylist for the left-hand title and description area that showStepInfo
     * fills.
     */
    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return GuidedInputGuidanceStylist()
    }

    /**
     * Supplies the stylist that draws the action list built in showActions.
     */
    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return MultiLineTitleGuidedActionsStylist()
    }

    override fun showStepInfo(titleText: String, descriptionText: String) {
        requireView().findViewById<TextView>(com.tordaria.zabava.tv.R.id.title)!!.text = titleText
        requireView().findViewById<TextView>(com.tordaria.zabava.tv.R.id.title_description)!!.text = descriptionText
        // Goes through the presenter's view state, which leads to sendAnalytic below, where the
        // data is kept for getScreenData; the label is INPUT and the title is the screen name.
        presenter.viewState.sendAnalytic(ScreenAnalytic.Data(AnalyticScreenLabelTypes.INPUT, titleText))
    }

    /**
     * Rebuilds the whole action list each time it is called, and restarts the resend countdown
     * when one of the actions is marked as the resend action.
     */
    override fun showActions(actions: List<AccountSettingsChangeAction>, toolbarActionId: Long) {
        resendActionId = toolbarActionId
        // An action starts disabled when resendAfterSeconds is non-zero; only the countdown's
        // onFinish enables it again.
        val actionsList = actions.map { action ->
            GuidedAction.Builder(requireContext())
                .id(action.id)
                .title(action.titleResId)
                .enabled(action.resendAfterSeconds == 0)
                .build()
                .also { guidedAction ->
                    if (action.isResendAction) {
                        resendAction = guidedAction
                        // Resume the countdown from the time left before the state was saved
                        val remainingSeconds =
                            if (millisUntilEnableRedoAction != -1L) {
                                // Example: 45000 ms were left at save time and the view returns
                                // 12000 ms later, so (45000 - 12000) / 1000 = 33 seconds. The
                                // integer division drops the fraction, so 32500 becomes 32. If the
                                // saved time has already run out, the result is zero or negative
                                // and the timer finishes at once.
                                val passedMillis =
                                    System.currentTimeMillis() - timeOfFragmentDestroyingInMillis
                                ((millisUntilEnableRedoAction!! - passedMillis) / 1000).toInt()
                            } else {
                                // No saved countdown, so the full delay from the presenter is
                                // used.
                                action.resendAfterSeconds
                            }
                        // Clears the saved remainder so it is used only once; later ticks write it
                        // again.
                        millisUntilEnableRedoAction = -1
                        countDownTimer?.cancel()
                        // Multiplying by 1000L makes the product a Long. The timer then ticks once
                        // per second until the remaining time reaches zero.
                        countDownTimer = object : CountDownTimer(remainingSeconds * 1000L, 1000L) {
                            override fun onTick(millisUntilFinished: Long) {
                                millisUntilEnableRedoAction = millisUntilFinished
                                // The title shows whole seconds left, cut down by integer
                                // division: a tick at 32998 ms shows 32.
                                resendAction.title = getString(
                                    R.string.account_setting_resend_code_after,
                                    millisUntilFinished / 1000
                                )
                                UtcDates.H1(this@AccountSettingsChangeFragment, resendAction.id)
                            }

                            override fun onFinish() {
                                // Reset to -1 so a later restore starts no countdown for a delay
                                // that has already ended.
                                millisUntilEnableRedoAction = -1
                                resendAction.apply {
                                    isEnabled = true
                                    title = getString(R.string.account_setting_resend_code)
                                }
                                UtcDates.H1(this@AccountSettingsChangeFragment, resendAction.id)
                            }
                        }.apply {
                            start()
                        }
                    }
                }
        }
        setActions(actionsList)
    }

    /**
     * Callback from the multiple-actions screen; it forwards the id to the presenter the same way
     * a normal click does.
     */
    override fun onActionSelected(actionId: Long) {
        presenter.onActionClick(actionId)
    }

    /**
     * Clicking the action whose id matches toolbarActionId submits the current input text. Any
     * other action, or any click before showActions has run, goes to onActionClick.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        if (resendActionId == null || action.id != resendActionId) {
            presenter.onActionClick(action.id)
        } else {
            presenter.onAcceptClick(editTextWithProgress.editText.text.toString())
        }
    }

    override fun showError(errorText: String) {
        editTextWithProgress.showError(errorText)
    }

    override fun showProgress() {
        editTextWithProgress.showProgress()
    }

    override fun hideProgress() {
        editTextWithProgress.hideProgress()
    }

    override fun setInputTypeAsNumber() {
        editTextWithProgress.editText.inputType = InputType.TYPE_CLASS_NUMBER
    }

    /**
     * The length filter stops input at symbolsLength characters, so the check below fires once the
     * field is exactly full. For a 4-digit code, typing the fourth digit calls onAcceptClick with
     * all four digits.
     */
    override fun enableAutoAcceptForInputField(symbolsLength: Int) {
        editTextWithProgress.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(symbolsLength))
        editTextWithProgress.editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length >= symbolsLength) {
                    presenter.onAcceptClick(s.toString())
                    UtcDates.Y0(editTextWithProgress.editText)
                }
            }
        })
    }

    /**
     * Sets RESULT_OK with the notification only when both the response and its notification are
     * non-null. The activity is finished either way, so without a notification it ends with
     * whatever result was set before.
     */
    override fun onChangeSettingsResponse(response: NotificationResponse?) {
        response?.notification?.let { notification ->
            val data = Intent()
                .apply { putExtra("RESULT_NOTIFICATION", notification) }
            requireActivity().setResult(Activity.RESULT_OK, data)
        }
        requireActivity().finish()
    }

    /**
     * Formats input as a ten-digit number after a fixed +7 prefix; for example, 9161234567 is
     * shown as +7 (916) 123-45-67.
     */
    override fun applyPhoneTransformation() {
        editTextWithProgress.editText.addTextChangedListener(
            MaskedTextChangedListener(
                "+7 ([000]) [000]-[00]-[00]",
                true,
                editTextWithProgress.editText,
                null,
                null
            )
        )
    }

    /**
     * Masks the characters shown in the input while leaving the text that is read by onAcceptClick
     * unchanged.
     */
    override fun applyPasswordTransformation() {
        editTextWithProgress.editText.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    /**
     * Lets the presenter run navigation with the injected router, without holding a reference to
     * it.
     */
    override fun navigate(block: (Router) -> Unit) {
        block(router)
    }

    /**
     * Injection runs before super.onCreate, because providePresenter reads the lateinit
     * presenterFactory and must find it set during any base-class lifecycle work that creates the
     * presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Gives the guided step the app's default guided theme instead of the leanback default.
     */
    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_DefaultGuided
    }

    /**
     * Stops the countdown so no more ticks update the resend action after its view is gone;
     * showActions starts a new one when actions are built again.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * The timestamp is set before super runs, so it is in place for any state saving the base
     * class does.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        timeOfFragmentDestroyingInMillis = System.currentTimeMillis()
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UtcDates.Z1(editTextWithProgress.editText)
        // Enter is consumed only on key-up, which moves focus from the input to the action list.
        // All other keys, and Enter's key-down, return false and keep their default handling.
        editTextWithProgress.editText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                UtcDates.Y0(editTextWithProgress.editText)
                requireView().findViewById<VerticalGridView>(com.tordaria.zabava.tv.R.id.guidedactions_list)!!
                    .requestFocus()
                true
            } else {
                false
            }
        }
    }

    /**
     * Keeps the most recent analytic data after passing it on, so getScreenData can report it
     * later.
     */
    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        super.sendAnalytic(analyticData)
        this.analyticData = analyticData
    }

    /**
     * Returns the value stored by the last sendAnalytic call.
     */
    override fun getScreenData() = analyticData

    companion object {
        private const val EXTRA_CHANGE_ACCOUNT_SETTINGS_DATA = "EXTRA_CHANGE_ACCOUNT_SETTINGS_DATA"

        /**
         * The only shown way to create this screen: it pairs the step with the same key that
         * providePresenter reads back from the arguments.
         */
        fun newInstance(stepInfo: StepInfo): AccountSettingsChangeFragment =
            AccountSettingsChangeFragment().apply {
                UtcDates.P2(this, EXTRA_CHANGE_ACCOUNT_SETTINGS_DATA to stepInfo)
            }
    }

}
