/*
 * Shows a leanback guided step for one profile: a header with the profile's icon, name and age
 * limit, above a list of Select, Edit and Remove actions. The profile, the age level list and the
 * current-profile flag come from the fragment arguments and are read lazily, so the arguments must
 * be set before the guidance or actions are built. Edit and Select clicks go to the Moxy
 * presenter, which answers through the view methods, while Remove opens the delete screen
 * directly. onCreate runs the component's inject(this) before super.onCreate, and the pin-code
 * helper is handed to the presenter only once the view exists.
 */
package com.tordaria.zabava.ui.profile.view

import android.os.Bundle
import android.view.View

import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.profile.ProfileModule
import com.tordaria.zabava.ui.common.guided.GuidedMessageGuidanceStylist
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.profile.presenter.ProfileActionsPresenter
import com.tordaria.zabava.utils.Router

import moxy.presenter.InjectPresenter

import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfileType
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

class ProfileActionsStepFragment :
    MvpGuidedStepFragment(), ProfileActionsView {

    companion object {
        private const val ARG_PROFILE = "profile_arg"
        private const val ARG_AGE_LEVEL_LIST = "age_level_list_arg"
        private const val ARG_IS_CURRENT_PROFILE = "ARG_IS_CURRENT_PROFILE"

        /**
         * Action ids matched in onGuidedActionClicked; createActions gives each id to at most one
         * action.
         */
        private const val ACTION_SELECT = 1L
        private const val ACTION_EDIT = 2L
        private const val ACTION_REMOVE = 3L
    }

    @InjectPresenter
    lateinit var presenter: ProfileActionsPresenter

    lateinit var router: Router

    lateinit var pinCodeHelper: IPinCodeHelper

    /**
     * Read on first access and then cached; it throws if the arguments bundle is missing or the
     * entry is not a Profile. It is public because the presenter binder reads it for the analytics
     * path.
     */
    val profile: Profile by lazy {
        arguments!!.getSerializable(ARG_PROFILE) as Profile
    }

    private val ageLevelList: AgeLevelList by lazy {
        arguments!!.getSerializable(ARG_AGE_LEVEL_LIST) as AgeLevelList
    }

    /**
     * getBoolean yields false when the key is absent, so a missing flag treats the profile as not
     * current and offers Select.
     */
    private val isCurrentProfile: Boolean by lazy {
        arguments!!.getBoolean(ARG_IS_CURRENT_PROFILE)
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_DefaultGuided
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Ordered before super.onCreate, so the injected fields are set when base-class creation
        // runs.
        UtcDates.n0(this).profileComponent(ProfileModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs both lateinit fields set, or it throws UninitializedPropertyAccessException.
        presenter.pinCodeHelper = pinCodeHelper
    }

    // region create views
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // Profile types other than the three listed fall back to the default icon.
        val icon = when (profile.type) {
            ProfileType.DEFAULT -> R.drawable.profile_default
            ProfileType.MASTER -> R.drawable.profile_master
            ProfileType.CHILD -> R.drawable.profile_child
            else -> R.drawable.profile_default
        }

        // findForId may give null; the age name then becomes an empty string in the description.
        val ageLevel = ageLevelList.findForId(profile.defaultAgeLimitId)
        val drawable = requireContext().getDrawable(icon)
        val title = getProfileName()
        val maxAgeLimitString = getString(R.string.profile_action_age_limit, ageLevel?.name ?: "")
        // The description is the formatted age-limit line followed by a trailing newline.
        val description = "$maxAgeLimitString\n"

        return GuidanceStylist.Guidance(title, description, null, drawable)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return GuidedMessageGuidanceStylist()
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.addAll(createActions())
    }

    /**
     * Builds a fresh list on each call. Edit is always present, while Select and Remove both need
     * isCurrentProfile false, and Remove also needs isRemovable. So another, removable profile
     * gets Select, Edit, Remove, and the current profile gets only Edit.
     */
    fun createActions(): MutableList<GuidedAction> {
        val actions = mutableListOf<GuidedAction>()
        if (!isCurrentProfile) {
            actions.add(GuidedAction.Builder(activity)
                .id(ACTION_SELECT)
                    .title(R.string.profile_action_select)
                    .editable(false)
                    .build())
        }
        actions.add(GuidedAction.Builder(activity)
            .id(ACTION_EDIT)
                .title(R.string.profile_action_edit)
                .editable(false)
                .build())
        if (profile.isRemovable && !isCurrentProfile) {
            actions.add(GuidedAction.Builder(activity)
                .id(ACTION_REMOVE)
                    .title(R.string.profile_action_remove)
                    .editable(false)
                    .build())
        }
        return actions
    }

    override fun destroyViews() {
        // nothing to do
    }
    // endregion

    // region MVP
    override fun showEditProfile() {
        // The literal keys equal ARG_PROFILE and ARG_AGE_LEVEL_LIST, so the same profile and age
        // list pass on to the edit screen.
        val fragmentManager = requireFragmentManager()
        val editProfileFragment = EditProfileFragment()
        editProfileFragment.arguments = Bundle().apply {
            putSerializable("profile_arg", profile)
            putSerializable("age_level_list_arg", ageLevelList)
        }
        UtcDates.e(fragmentManager, editProfileFragment, R.id.guided_step_container)
    }

    // region ProfileActionView impl
    override fun showAllActions() {
        // Replaces the shown actions with a newly built list, then refocuses the view; after the
        // view is destroyed view is null and no focus is requested.
        actions = createActions()
        view?.requestFocus()
    }

    override fun showError(error: String) {
        Toasty.makeText(requireContext(), error).show()
    }

    // endregion

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Ids outside the three constants fall through with no effect.
        when (action.id) {
            ACTION_EDIT -> presenter.editProfile()
            ACTION_SELECT -> presenter.switchProfile(profile)
            ACTION_REMOVE -> {
                val fragmentManager = requireFragmentManager()
                val deleteProfileFragment = DeleteProfileFragment()
                deleteProfileFragment.arguments = Bundle().apply {
                    // Stored under the key "profile", not ARG_PROFILE.
                    putSerializable("profile", profile)
                }
                UtcDates.e(fragmentManager, deleteProfileFragment, R.id.guided_step_container)
            }
        }
    }

    override fun navigate(lambda: Router.() -> Unit) {
        // Runs the navigation block with the injected router as its receiver.
        lambda(router)
    }

    fun getProfileName(): String {
        // Formats profile.name into the profile_name string; it is also the guidance title and the
        // analytics screen name.
        return getString(R.string.profile_name, profile.name)
    }
    // endregion
}
