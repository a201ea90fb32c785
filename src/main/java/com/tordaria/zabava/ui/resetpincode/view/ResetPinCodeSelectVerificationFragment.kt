/*
 * Leanback guided step that lets the user pick email or SMS verification for a PIN reset when both
 * contacts are known. It reads both contacts from its arguments, injects the router and reports a
 * screen-open analytic on creation, and builds three actions. A click opens the verification
 * fragment with the chosen contact or goes back through the router.
 */
package com.tordaria.zabava.ui.resetpincode.view

import android.os.Bundle
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.pin.PinModule
import com.tordaria.zabava.ui.common.guided.GuidedMessageGuidanceStylist
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.utils.Router
import javax.inject.Inject
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.vod.tv.R

class ResetPinCodeSelectVerificationFragment : MvpGuidedStepFragment() {
    @Inject
    lateinit var router: Router

    private val email by lazy { arguments!!.getString("email", "") }
    private val phone by lazy { arguments!!.getString("phone", "") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here: router is lateinit, so using it before this line would
        // throw.
        UtcDates.n0(this).pinComponent(PinModule()).inject(this)
        sendAnalytic(
            ScreenAnalytic.Data(
                AnalyticScreenLabelTypes.MANAGEMENT,
                getString(R.string.reset_pin_dialog_bread_crumb)
            )
        )
    }

    /**
     * Sends the chosen contact under "email_or_phone" with "is_email"; for example, choosing SMS
     * passes the phone with is_email false.
     */
    fun openVerification(isEmail: Boolean) {
        val fragmentManager = requireFragmentManager()
        val emailOrPhone = if (isEmail) email else phone
        val fragment = ResetPinCodeVerificationFragment()
        UtcDates.P2(fragment, "email_or_phone" to emailOrPhone, "is_email" to isEmail)
        UtcDates.f(fragmentManager, fragment, 0, 4)
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(getString(R.string.reset_pin_dialog_title), "", getString(R.string.reset_pin_dialog_bread_crumb), null)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return GuidedMessageGuidanceStylist()
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_DefaultGuided
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Ids other than the three constants fall through with no effect.
        when(action.id) {
            ACTION_EMAIL -> openVerification(isEmail = true)
            ACTION_SMS -> openVerification(isEmail = false)
            ACTION_CANCEL -> router.navigateBack()
        }
    }

    /**
     * The order of adding sets the on-screen order, and each id must match a constant handled in
     * onGuidedActionClicked.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(
            GuidedAction.Builder(activity)
                .id(ACTION_EMAIL)
                .title(R.string.reset_pin_code_action_enter_password)
                .build()
        )
        actions.add(
            GuidedAction.Builder(activity)
                .id(ACTION_SMS)
                .title(R.string.reset_pin_code_action_send_sms_code)
                .build()
        )
        actions.add(
            GuidedAction.Builder(activity)
                .id(ACTION_CANCEL)
                .title(R.string.guided_step_message_cancel)
                .build()
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The ids are Long because GuidedAction ids are long values.
     */
    companion object {
        private const val ACTION_EMAIL = 1L
        private const val ACTION_SMS = 2L
        private const val ACTION_CANCEL = 3L
    }
}
