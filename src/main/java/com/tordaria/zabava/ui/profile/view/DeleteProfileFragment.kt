/*
 * Shows a leanback guided-step prompt asking whether to delete the Profile passed in the fragment
 * arguments, with yes and no actions. Choosing yes hands the profile to DeleteProfilePresenter,
 * which then drives the screen through the DeleteProfileView callbacks. showProgress swaps the
 * buttons for a spinner and hideProgress restores them. showResult or showError reports the
 * outcome with a toast. Dependencies are injected in onCreate before the base class runs, and the
 * pin-code helper is passed to the presenter once the view exists.
 */
package com.tordaria.zabava.ui.profile.view

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.profile.ProfileModule
import com.tordaria.zabava.ui.common.guided.CustomGuidedActionsStylist
import com.tordaria.zabava.ui.common.guided.GuidedMessageGuidanceStylist
import com.tordaria.zabava.ui.common.guided.GuidedProgressIndicatorAction
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.profile.presenter.DeleteProfilePresenter
import javax.inject.Inject
import kotlin.Lazy
import moxy.presenter.InjectPresenter
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

class DeleteProfileFragment : MvpGuidedStepFragment(), DeleteProfileView {
    @Inject
    lateinit var pinCodeHelper: IPinCodeHelper

    @Inject
    @InjectPresenter
    lateinit var presenter: DeleteProfilePresenter

    /**
     * Read on first use and then cached. It throws if the fragment has no arguments or the
     * "profile" entry is not a Profile.
     */
    private val profileLazy: Lazy<Profile> = lazy {
        arguments!!.getSerializable("profile") as Profile
    }

    fun getProfile(): Profile {
        return profileLazy.value
    }

    fun getConfirmationText(): String {
        return getString(R.string.are_you_sure_you_want_to_delete_profile, getProfile().name)
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(getConfirmationText(), "", "", null)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return GuidedMessageGuidanceStylist()
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return CustomGuidedActionsStylist()
    }

    // Action id 1 confirms the deletion, id 2 cancels it
    fun createActions(): List<GuidedAction> {
        // Builds new action objects on each call, so hideProgress can put the buttons back after
        // showProgress has replaced them.
        return arrayOf(
            GuidedAction.Builder(activity)
                .id(1L)
                .title(getString(R.string.yes))
                .build(),
            GuidedAction.Builder(activity)
                .id(2L)
                .title(getString(R.string.no))
                .build()
        ).toList()
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.addAll(createActions())
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_DefaultGuided
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Any other action id falls through and does nothing.
        when (action.id) {
            1L -> presenter.deleteProfile(getProfile())
            // Flag 1 is the inclusive pop, so this step itself leaves the back stack along with
            // anything above it.
            2L -> popBackStackToGuidedStepSupportFragment(DeleteProfileFragment::class.java, 1)
        }
    }

    override fun showProgress() {
        // Replacing the list with a single progress item removes the yes button, so the deletion
        // cannot be started twice while it runs.
        actions = listOf(
            GuidedProgressIndicatorAction().also {
                it.title = getString(R.string.deleting)
            }
        )
        guidanceStylist.titleView.text = getString(R.string.deleting_profile, getProfile().name)
    }

    override fun hideProgress() {
        actions = createActions()
        // Focus is requested again because the actions it pointed at were replaced.
        view?.requestFocus()
        guidanceStylist.titleView.text = getConfirmationText()
    }

    override fun showError(message: String) {
        Toasty.error(requireContext(), message).show()
    }

    override fun showResult() {
        Toasty.success(requireContext(), getString(R.string.profile_was_successfully_deleted)).show()
        // Closes the whole guided-step flow, not only this step.
        finishGuidedStepSupportFragments()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate. The binder's providePresenter returns this
        // lateinit presenter and would throw if it were still unset.
        UtcDates.n0(this).profileComponent(ProfileModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.pinCodeHelper = pinCodeHelper
    }
}
