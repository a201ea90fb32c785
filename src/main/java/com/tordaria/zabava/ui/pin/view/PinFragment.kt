/*
 * Shows a leanback guided step for typing a four-digit PIN, either to set a new one or to verify
 * the current one, and hands each button press to PinPresenter. The presenter answers through the
 * PinView callbacks: progress, errors, a successful change or validation, or starting the reset
 * flow. The mode, old PIN and close-on-success flag come from the arguments bundle that
 * newInstance fills. The same PinPresenter instance is also used for analytics, since the
 * presenter binder labels it with getTitle().
 */
package com.tordaria.zabava.ui.pin.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.leanback.widget.EditTextWithProgress
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.leanback.widget.VerticalGridView

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.pin.PinModule
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.guided.GuidedInputGuidanceStylist
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDpadGuidedStepFragment
import com.tordaria.zabava.ui.pin.presenter.PinPresenter
import com.tordaria.zabava.ui.resetpincode.view.ResetPinCodeActivity
import com.tordaria.zabava.utils.RemoteControls
import com.tordaria.zabava.utils.Router

import moxy.presenter.InjectPresenter

import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.analytic.screenanalyticdata.IScreenAnalyticData
import ru.rt.video.app.ext.widget.showKeyboard
import ru.rt.video.vod.tv.R

import timber.log.Timber

class PinFragment : MvpDpadGuidedStepFragment(), PinView, BackButtonPressedListener, IScreenAnalyticData {

    @InjectPresenter
    lateinit var presenter: PinPresenter
    lateinit var router: Router

    private var pinSaveChecked = false

    /**
     * Reads from the arguments bundle under the companion keys. A fragment created without
     * newInstance has no arguments and fails here with a null pointer error.
     */
    private val type: Type by lazy { arguments!!.getSerializable(PIN_TYPE) as Type }
    /**
     * Falls back to an empty string when no old PIN was stored.
     */
    private val oldPin: String by lazy { arguments!!.getString(OLD_PIN_KEY, "") }
    private val closeAfterValidation: Boolean by lazy { arguments!!.getBoolean(CLOSE_AFTER_VALIDATION) }

    private val editTextWithProgress: EditTextWithProgress
        get() = requireView().findViewById(com.tordaria.zabava.tv.R.id.edit_text_with_progress)!!

    /**
     * Injection runs before super.onCreate because the presenter binder's providePresenter returns
     * the injected presenter field as it is and does not create one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as BaseActivity).getActivityComponent()
                .pinComponent(PinModule())
                .inject(this)

        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // hide the keyboard
        UtcDates.Y0(editTextWithProgress.editText)
        // The second argument is true only when the view is torn down for good and not for a
        // configuration change, such as a rotation.
        presenter.onFragmentDestroyView(type, !requireActivity().isChangingConfigurations)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(com.tordaria.zabava.tv.R.id.title)!!.text = getTitle()

        requireView().findViewById<TextView>(com.tordaria.zabava.tv.R.id.title_description)!!.text =
                if (type == Type.VERIFY_PIN) getString(R.string.enter_old_pin_hint) else ""

        editTextWithProgress.editText.apply {
            // Caps input at four characters. Digit keys typed beyond that are dropped by the
            // filter.
            filters = arrayOf(InputFilter.LengthFilter(4))
            // show the keyboard once the field is laid out
            UtcDates.Z1(this)

            // On Enter key-up, focus moves from the field to the actions list and the event is
            // consumed. Every other key, including Enter key-down, is left to the default
            // handling.
            setOnKeyListener { _, keyCode, keyEvent ->
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_UP) {
                    UtcDates.Y0(editTextWithProgress.editText)
                    requireView().findViewById<VerticalGridView>(com.tordaria.zabava.tv.R.id.guidedactions_list)!!.requestFocus()
                    true
                } else {
                    false
                }
            }

        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ACTION_OK -> {
                presenter.onOkClick(
                        editTextWithProgress.editText.text.toString(),
                        type,
                        oldPin,
                        pinSaveChecked
                )
            }
            ACTION_SAVE_PIN -> {
                // Flips the action's current checked state and stores the result, so OK sends the
                // checkbox state as shown on screen.
                pinSaveChecked = !action.isChecked
                action.isChecked = pinSaveChecked
                // refresh the action with this id
                UtcDates.H1(this, ACTION_SAVE_PIN)
            }
            ACTION_CANCEL -> {
                router.navigateBack()
            }
            ACTION_RESET -> {
                presenter.resetActionClicked()
            }
        }
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Actions are added in a fixed order: OK comes first, then save-PIN and reset in
        // VERIFY_PIN mode only, and Cancel last. onActivityResult depends on OK being at index 0.
        GuidedAction.Builder(activity)
                .id(ACTION_OK)
                .title(
                        if (type == Type.NEW_PIN) {
                            R.string.pin_save
                        } else {
                            R.string.pin_next
                        }
                )
                .build()
                .let(actions::add)
        if (type == Type.VERIFY_PIN) {
            // This action gets no title here.
            GuidedAction.Builder(activity)
                    .id(ACTION_SAVE_PIN)
                    .hasNext(false)
                    .build()
                    .let(actions::add)
            GuidedAction.Builder(activity)
                    .id(ACTION_RESET)
                    .title(R.string.reset_pin)
                    .build()
                    .let(actions::add)
        }
        GuidedAction.Builder(activity)
                .id(ACTION_CANCEL)
                .title(R.string.guided_step_message_cancel)
                .build()
                .let(actions::add)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist = GuidedInputGuidanceStylist()

    override fun onCreateActionsStylist(): GuidedActionsStylist = PinActionsStylist()

    /**
     * DPAD left opens the keyboard on the PIN field. DPAD right moves focus to the actions pane.
     * Digit keys count as handled and all other keys do not.
     */
    override fun onDpadKeyUp(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // show the keyboard with default settings
                UtcDates.w2(editTextWithProgress.editText, false, 1)
                true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                view?.findViewById<View>(R.id.action_fragment)?.requestFocus()
                true
            }
            else -> RemoteControls.isDigitKey(keyCode)
        }
    }

    /**
     * Back always pops this fragment off the back stack and reports the press as handled.
     */
    override fun onBackPressed(): Boolean {
        requireFragmentManager().popBackStack()
        return true
    }

    /**
     * Public because the presenter binder calls it to label screen analytics. It relies on the
     * lazy type, so it only works once arguments are set.
     */
    fun getTitle(): String {
        return when (type) {
            Type.NEW_PIN -> getString(R.string.enter_new_pin)
            Type.VERIFY_PIN -> getString(R.string.enter_pin)
        }
    }

    override fun onPinChanged() {
        requireFragmentManager().popBackStack()
    }

    override fun onValidationSuccess() {
        UtcDates.Y0(editTextWithProgress.editText)
        // After a successful check the fragment stays open unless closeAfterValidation was passed
        // as true.
        if (closeAfterValidation) {
            requireFragmentManager().popBackStack()
        }
    }

    override fun onValidationError() {
        Timber.d("Pin validation wasn't success")
        showErrorMessage(getString(R.string.wrong_pin_entered))
    }

    override fun showProgress() {
        editTextWithProgress.showProgress()
    }

    override fun hideProgress() {
        editTextWithProgress.hideProgress()
    }

    override fun showErrorMessage(error: String) {
        editTextWithProgress.showError(error)
    }

    override fun showErrorCode(errorId: Int, vararg params: Any) {
        // Expands the string resource with the given format arguments before showing it in the
        // same error slot as the plain messages.
        showErrorMessage(getString(errorId, *params))
    }

    override fun startResetPinCode(email: String, phone: String) {
        val intent = Intent(requireContext(), ResetPinCodeActivity::class.java)
        // put the pairs into the intent as extras
        UtcDates.O2(intent, "email" to email, "phone" to phone)
        // The result comes back in onActivityResult under this request code.
        startActivityForResult(intent, RESET_PIN_CODE_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs only when the reset screen returns RESULT_OK. It clears the typed PIN, reopens the
        // keyboard in a posted runnable and selects the OK action again.
        if (requestCode == RESET_PIN_CODE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            editTextWithProgress.editText.text.clear()

            editTextWithProgress.post {
                editTextWithProgress.editText.showKeyboard(true)
            }

            setSelectedActionPosition(0)
        }
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_DefaultGuided
    }

    override fun getScreenData() = analyticData

    /**
     * Keeps the last data sent, so getScreenData returns the most recent screen analytics.
     */
    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        super.sendAnalytic(analyticData)
        this.analyticData = analyticData
    }

    /**
     * NEW_PIN shows a Save button. VERIFY_PIN shows Next and adds the save-PIN and reset actions.
     */
    enum class Type { NEW_PIN, VERIFY_PIN }

    companion object {
        private const val PIN_TYPE = "type"
        private const val OLD_PIN_KEY = "old_pin"
        private const val RESET_PIN_CODE_REQUEST_CODE = 1
        private const val CLOSE_AFTER_VALIDATION = "close_after_validation"

        /**
         * These ids are matched in onGuidedActionClicked and must stay distinct.
         */
        private const val ACTION_OK = 1L
        private const val ACTION_CANCEL = 2L
        private const val ACTION_SAVE_PIN = 3L
        private const val ACTION_RESET = 4L

        /**
         * Stores every value under the same companion keys that the lazy properties read.
         */
        fun newInstance(
                type: Type?,
                arguments: Bundle?,
                oldPin: String?,
                closeAfterValidation: Boolean
        ): PinFragment = PinFragment().apply {
            // put the pairs into the fragment's arguments
            UtcDates.P2(
                    this,
                    PIN_TYPE to type,
                    "bundle" to arguments,
                    OLD_PIN_KEY to oldPin,
                    CLOSE_AFTER_VALIDATION to closeAfterValidation
            )
        }
    }
}
