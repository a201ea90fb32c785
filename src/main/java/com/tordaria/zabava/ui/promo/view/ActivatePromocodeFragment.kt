/*
 * Lets the user type a promo code on a leanback guided-step screen and passes it to the presenter
 * for activation. The text field accepts only letters and digits, uppercases them and caps the
 * length at 20, and the activate action stays disabled while the field is empty. The presenter
 * drives the screen back through progress, error and close callbacks, and on success the screen
 * shows a toast, restarts the app and opens the optional push message. Screen analytics sent
 * through sendAnalytic are kept so getScreenData can report them.
 */
package com.tordaria.zabava.ui.promo.view

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.EditTextWithProgress
import androidx.leanback.widget.GuidedAction
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.accountsettings.change.presenter.promo.ActivatePromocodePresenter
import com.tordaria.zabava.ui.common.moxy.leanback.EditTextGuidedStepFragment
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.SimpleTextWatcher
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.analytic.screenanalyticdata.IScreenAnalyticData
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

class ActivatePromocodeFragment : EditTextGuidedStepFragment(), IActivatePromocodeView, IScreenAnalyticData {
    @Inject
    @InjectPresenter
    lateinit var presenter: ActivatePromocodePresenter

    @Inject
    lateinit var router: Router

    /**
     * Assigned in onCreateActions and read by the text watcher, so a text change before the
     * actions exist would throw.
     */
    private lateinit var guideActionActivatorPromoCode: GuidedAction

    // Lets only letters and digits through
    private val numbersAndChaptersInputFilter = InputFilter { source, start, end, _, _, _ ->
        for (i in start until end) {
            // One disallowed character rejects the whole inserted chunk: pasting "AB-12" inserts
            // nothing, while "AB12" passes.
            if (!Character.isLetterOrDigit(source[i])) {
                return@InputFilter ""
            }
        }
        // null keeps the input unchanged, letting the following AllCaps and 20-character length
        // filters run on it.
        null
    }

    /**
     * Injection comes before super.onCreate so the presenter and router fields are set before
     * base-class setup; the presenter binder returns this injected presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun getViewById(id: Int): View = requireView().findViewById(id)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(TvR.id.title)!!.text = getString(R.string.promocode_activation)
        requireView().findViewById<TextView>(TvR.id.title_description)!!.text =
                getString(R.string.promocode_activation_description)
        requireView().findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress)!!.editText.addTextChangedListener(
                object : SimpleTextWatcher() {
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        guideActionActivatorPromoCode.isEnabled = s.isNotEmpty()
                        // Index 0 is the activate action because onCreateActions adds it first.
                        notifyActionChanged(0)
                    }
                }
        )
        requireView().findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress)!!.editText.filters =
                arrayOf(
                        numbersAndChaptersInputFilter, InputFilter.AllCaps(),
                        InputFilter.LengthFilter(20)
                )
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        val actionId = action.id
        when (actionId) {
            // Ids 1 and 2 match the ids given in onCreateActions, and any other id does nothing;
            // cancel goes through the presenter's view state, which calls closeScreen here.
            1L -> presenter.onPromocodeEntered(
                    requireView().findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress)!!
                            .editText.text.toString()
            )
            2L -> presenter.viewState.closeScreen()
        }
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val activatePromocode = GuidedAction.Builder(activity)
                .id(1)
                .title(R.string.settings_promo_code)
                .build()
        guideActionActivatorPromoCode = activatePromocode
        // Starts disabled because the field starts empty; the text watcher enables it on the first
        // character.
        activatePromocode.isEnabled = false
        actions.add(activatePromocode)

        val cancelAction = GuidedAction.Builder(activity)
                .id(2)
                .title(R.string.guided_step_message_cancel)
                .build()
        actions.add(cancelAction)
    }

    override fun closeScreen() {
        requireFragmentManager().popBackStack()
    }

    override fun showError(error: String) {
        requireView().findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress)!!
                .showError(error)
    }

    override fun showProgress() {
        requireView().findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress)!!.showProgress()
    }

    override fun hideProgress() {
        requireView().findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress)!!.hideProgress()
    }

    override fun showPromocodeActivatedMessageAndRestart(pushMessage: PushMessage?) {
        Toasty.success(requireContext(), getString(R.string.promocode_was_successfully_activated)).show()
        // The app is restarted before the push message is opened; pushMessage may be null and is
        // passed on as is.
        router.restartApp()
        router.openPushMessage(pushMessage)
    }

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        super.sendAnalytic(analyticData)
        // Stored after the base handling so getScreenData returns the latest data.
        this.analyticData = analyticData
    }

    override fun getScreenData(): ScreenAnalytic.Data? = analyticData
}
