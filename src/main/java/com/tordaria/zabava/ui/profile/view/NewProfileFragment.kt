/*
 * Collects a profile name on a leanback guided-step screen and passes it to NewProfilePresenter.
 * When a target fragment is set, it renames the Profile taken from the arguments; otherwise it
 * asks for a new profile. The input field is looked up by id every time it is used, so its text,
 * error and progress can only be touched while the view exists. The presenter answers through the
 * NewProfileView methods, and navigation runs as a lambda against the injected Router.
 */
package com.tordaria.zabava.ui.profile.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.EditTextWithProgress
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.VerticalGridView
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.profile.ProfileModule
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.common.guided.GuidedInputGuidanceStylist
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.profile.presenter.NewProfilePresenter
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.analytic.screenanalyticdata.IScreenAnalyticData
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.vod.tv.R
import moxy.presenter.InjectPresenter
import javax.inject.Inject

class NewProfileFragment : MvpGuidedStepFragment(), NewProfileView, IScreenAnalyticData {

    companion object {
        /**
         * Argument key for the Profile that is renamed when the fragment has a target.
         */
        const val ARG_PROFILE = "ARG_PROFILE"
        private const val ACTION_CHECKOUT_NEW_PROFILE = 1L
        private const val ACTION_BACK = 2L
    }

    @Inject
    lateinit var router: Router

    @Inject
    @InjectPresenter
    lateinit var presenter: NewProfilePresenter

    override fun getScreenData() = analyticData

    /**
     * Decides between rename and create in onGuidedActionClicked.
     */
    private val hasTarget by UtcDates.o1 { targetFragment != null }
    /**
     * Read only on the rename path. It throws if the arguments are missing or ARG_PROFILE does not
     * hold a Profile.
     */
    private val profile by UtcDates.o1 { arguments!!.getSerializable(ARG_PROFILE) as Profile }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binder's providePresenter returns this injected presenter instead of building one,
        // so the field must be set before Moxy asks for it; injecting ahead of super.onCreate
        // keeps that order.
        UtcDates.n0(this).profileComponent(ProfileModule())
            .inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UtcDates.Z1(requireView().findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress)!!.editText)
        // Only the key-up of Enter is consumed: it passes the field to UtcDates.Y0 and moves focus
        // to the actions list, so the save action can be reached. Key-down and all other keys
        // return false and are left to normal handling.
        requireView().findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress)!!.editText.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (keyEvent.action == KeyEvent.ACTION_UP) {
                    UtcDates.Y0(
                        requireView().findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress)!!
                            .editText
                    )
                    requireView().findViewById<VerticalGridView>(TvR.id.guidedactions_list)!!.requestFocus()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }

        requireView().findViewById<TextView>(TvR.id.title)!!.text = getString(R.string.new_profile_input_profile_name)
        requireView().findViewById<TextView>(TvR.id.title_description)!!.text = getString(R.string.new_profile_hint)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist = GuidedInputGuidanceStylist()

    override fun onProvideTheme(): Int = R.style.Theme_Tv_DefaultGuided

    /**
     * Save is added before back, so it comes first in the action list; both ids are the ones
     * matched in onGuidedActionClicked.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(
            GuidedAction.Builder(activity)
                .id(ACTION_CHECKOUT_NEW_PROFILE)
                .title(R.string.new_profile_save)
                .build()
        )
        actions.add(
            GuidedAction.Builder(activity)
                .id(ACTION_BACK)
                .title(R.string.guided_step_message_back)
                .build()
        )
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            // The field's current text goes to the presenter unchanged, even when it is empty.
            ACTION_CHECKOUT_NEW_PROFILE -> {
                if (hasTarget) {
                    presenter.updateProfileName(profile, profileName)
                } else {
                    presenter.createNewProfile(profileName)
                }
            }

            ACTION_BACK -> router.navigateBack()
        }
    }

    /**
     * Read on demand from the view, so using it before onViewCreated or after the view is gone
     * throws from requireView.
     */
    private val profileName: String
        get() = requireView().findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress)!!.editText.text.toString()

    override fun showError(errorMessage: String) {
        requireView().findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress)!!.showError(errorMessage)
    }

    override fun updateProgressState(isActive: Boolean) {
        when {
            isActive -> requireView().findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress)!!.showProgress()
            else -> requireView().findViewById<EditTextWithProgress>(TvR.id.edit_text_with_progress)!!.hideProgress()
        }
    }

    /**
     * Keeps the data so that getScreenData returns the last screen reported.
     */
    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        super.sendAnalytic(analyticData)
        this.analyticData = analyticData
    }

    /**
     * Runs the presenter's lambda with router as its receiver; for example, navigate {
     * navigateBack() } ends up calling router.navigateBack().
     */
    override fun navigate(lambda: Router.() -> Unit) {
        lambda.invoke(router)
    }
}
