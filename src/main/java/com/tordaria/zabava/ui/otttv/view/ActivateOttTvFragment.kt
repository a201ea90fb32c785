/*
 * Lets the user type an OTT activation code on a leanback guided step and drives activation
 * through ActivateOttTvPresenter. Submit checks the code length locally, stores the code on the
 * presenter and, through the presenter's view state, opens a confirmation alert activity. A
 * PROCEED result from that alert calls presenter.onConfirmed. The presenter answers through
 * IActivateOttTvView: progress and errors show on the code field, success opens
 * ActivateOttTvSuccessFragment, and cancel pops the back stack. Dagger must inject presenter and
 * router in onCreate before anything else touches them.
 */
package com.tordaria.zabava.ui.otttv.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.leanback.widget.EditTextWithProgress
import androidx.leanback.widget.GuidedAction

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.alert.AlertActivity
import com.tordaria.zabava.alert.AlertParams
import com.tordaria.zabava.alert.AlertResult
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.common.moxy.leanback.EditTextGuidedStepFragment
import com.tordaria.zabava.ui.otttv.presenter.ActivateOttTvPresenter
import com.tordaria.zabava.utils.Router

import javax.inject.Inject

import moxy.presenter.InjectPresenter

import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.analytic.screenanalyticdata.IScreenAnalyticData
import ru.rt.video.vod.tv.R
import com.tordaria.zabava.tv.R as TvR

class ActivateOttTvFragment : EditTextGuidedStepFragment(), IActivateOttTvView, IScreenAnalyticData {

    @InjectPresenter
    @Inject
    lateinit var presenter: ActivateOttTvPresenter

    @Inject lateinit var router: Router

    /**
     * Holds the last data passed to sendAnalytic. It is null until the first call and is
     * returned by getScreenData.
     */
    private var data: ScreenAnalytic.Data? = null

    /**
     * Looked up on every access rather than cached, so it works only while the fragment has a
     * view; requireView throws otherwise.
     */
    private val codeField: EditTextWithProgress
        get() = requireView().findViewById(TvR.id.edit_text_with_progress)!!

    override fun getScreenData(): ScreenAnalytic.Data? = data

    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        // Injection runs before super.onCreate so presenter and router are already set when the
        // base class starts; reading a lateinit property before it is set throws.
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(TvR.id.title)!!.setText(getString(R.string.activate_ott_tv_title))
        view.findViewById<TextView>(TvR.id.title_description)!!.setText(getString(R.string.activate_ott_tv_description))
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions += GuidedAction.Builder(activity)
                .id(ACTION_SUBMIT)
                .title(R.string.activate_ott_tv_submit)
                .build()
        actions += GuidedAction.Builder(activity)
                .id(ACTION_CANCEL)
                .title(R.string.guided_step_message_cancel)
                .build()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ACTION_SUBMIT -> {
                // The text is not trimmed, so spaces count: "ABC 123" passes the length check
                // below, while "123456" goes to the error branch.
                val code = codeField.editText.text.toString()
                // an OTT activation code is exactly 7 characters long
                if (code.length == 7) {
                    presenter.code = code
                    // Goes through the view state rather than calling showConfirmationScreen
                    // directly, so the command is kept until a view is attached and then runs
                    // once.
                    presenter.viewState.showConfirmationScreen()
                } else {
                    presenter.viewState.showError(presenter.resourceResolver.getString(R.string.ott_code_not_valid_error))
                }
            }
            ACTION_CANCEL -> {
                presenter.viewState.closeScreen()
            }
        }
    }

    override fun showConfirmationScreen() {
        val title = getString(R.string.activate_ott_tv_confirm_title)
        val subTitle = getString(R.string.activate_ott_tv_confirm_subtitle)
        val actionButton = getString(R.string.activate_ott_tv_submit)
        val alertParams = AlertParams(title, subTitle, actionButton)
        val intent = Intent(router.activityHolder.activity, AlertActivity::class.java)
        UtcDates.O2(intent, Pair("extra_params", alertParams))
        router.logStartActivity(intent)
        startActivityForResult(intent, alertRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The safe cast yields null when data is null or the extra is missing or of another type.
        // Every result other than PROCEED leaves the screen as it is.
        val result = data?.getSerializableExtra("extra_alert_result") as? AlertResult
        if (result == AlertResult.PROCEED) {
            presenter.onConfirmed()
        }
    }

    override fun getViewById(id: Int): View = requireView().findViewById(id)!!

    override fun closeScreen() {
        requireFragmentManager().popBackStack()
    }

    override fun showError(error: String) {
        codeField.showError(error)
    }

    override fun showProgress() {
        codeField.showProgress()
    }

    override fun hideProgress() {
        codeField.hideProgress()
    }

    override fun showSuccessScreen(title: String?, subtitle: String?) {
        val manager = requireFragmentManager()
        val fragment = ActivateOttTvSuccessFragment()
        val bundle = Bundle()
        // Keys are written only for non-null values, so a missing title or subtitle makes the
        // success screen fall back to its own default strings. The key names match the ones read
        // in ActivateOttTvSuccessFragment.
        if (title != null) {
            bundle.putString(SCREEN_TITLE, title)
        }
        if (subtitle != null) {
            bundle.putString(SCREEN_SUBTITLE, subtitle)
        }
        fragment.arguments = bundle
        UtcDates.f(manager, fragment, 0, 4)
    }

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        super.sendAnalytic(analyticData)
        this.data = analyticData
    }

    companion object {
        private const val SCREEN_TITLE = "SCREEN_TITLE"
        private const val SCREEN_SUBTITLE = "SCREEN_SUBTITLE"

        /**
         * The ids tell the two guided actions apart in onGuidedActionClicked. alertRequestCode is
         * the request code passed when the confirmation alert is started.
         */
        private const val ACTION_SUBMIT = 1L
        private const val ACTION_CANCEL = 2L
        private const val alertRequestCode = 101
    }
}
