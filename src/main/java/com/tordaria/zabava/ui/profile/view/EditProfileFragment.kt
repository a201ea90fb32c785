/*
 * Builds a TV guided-step screen for editing one profile from a Profile and an AgeLevelList passed
 * in the fragment arguments. onCreateActions only asks the presenter to build the screen, and the
 * presenter then calls view methods here; six of them each append one GuidedAction and re-set the
 * list, so rows appear in the order of those calls. Clicks on rows and picks among sub-actions
 * build a ProfilePatch from the held profile and pass it to presenter.updateProfile. The approved
 * patch returns through onProfileUpdated, which applies it to that same profile object and
 * refreshes the row descriptions. isPinRequired and the held profile are the state these paths
 * share, and the patch captured at first view creation is handed to the presenter on back press.
 */
package com.tordaria.zabava.ui.profile.view

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.profile.ProfileModule
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.profile.presenter.EditProfilePresenter
import com.tordaria.zabava.utils.Router
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfilePatch
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.ext.view.hideKeyboard
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

/**
 * Экран редактирования профиля, где пользователь может изменить имя,
 * перейти в редактирование пин-кода и изменить другие настройки.
 */
class EditProfileFragment : MvpGuidedStepFragment(), EditProfileView, BackButtonPressedListener {

    /**
     * Used to push the name-editing step and, through navigate, by the presenter.
     */
    @Inject
    lateinit var router: Router

    @Inject
    lateinit var profilePrefs: IProfilePrefs

    @Inject
    lateinit var pinCodeHelper: IPinCodeHelper

    @Inject
    @InjectPresenter
    lateinit var editProfilePresenter: EditProfilePresenter

    /**
     * Written by setPinRequired and by REQUIRE_PIN clicks; read only by updateMaxAgeLimit to
     * choose the max age limit.
     */
    private var isPinRequired: Boolean = false

    /**
     * Read lazily, so arguments must be set through newInstance before first use or the !! throws;
     * applyPatch later mutates this same object, so it always holds the last applied values.
     */
    private val profile: Profile by lazy { arguments!!.getSerializable(PROFILE_ARG) as Profile }
    private val ageLevelList: AgeLevelList by lazy { arguments!!.getSerializable(AGE_LEVEL_LIST_ARG) as AgeLevelList }

    /**
     * Captured once, on the first onViewCreated only, so a recreated view (after returning from
     * the name step) keeps the values from screen entry for the back-press comparison.
     */
    private lateinit var initialProfilePatch: ProfilePatch

    override fun onProvideTheme() = R.style.Theme_Tv_EditProfile

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // Title and description start empty and are filled on focus; the breadcrumb holds the name
        // text, which updateProfileName rewrites.
        return GuidanceStylist.Guidance("", "", getProfileNameText(), null)
    }

    /**
     * The default argument is evaluated at call time, so callers without an argument (the
     * presenter binder) get the profile's current name.
     */
    fun getProfileNameText(profileName: String = profile.name): String {
        return getString(R.string.profile_edit_name, profileName)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // The passed list is not filled here; rows are added later by the presenter's callbacks to
        // the view methods below.
        editProfilePresenter.onCreateActions(profile)
    }

    override fun showAgeLimit() {
        // Null when the profile's default id is absent from the list; then the row description is
        // empty and no sub-action is checked.
        val defaultAgeLimit = ageLevelList.findForId(profile.defaultAgeLimitId)
        val defaultAgeLimitName = defaultAgeLimit?.name ?: ""

        // Sub-action ids are the age level ids widened to Long, and onSubGuidedActionClicked
        // narrows them back with toInt; sharing AGE_LEVEL_CHECK_SET_ID makes the choices one radio
        // group.
        val defaultAgeLimitAction = GuidedAction.Builder(activity)
            .id(EDIT_DEFAULT_AGE_LIMIT)
            .title(R.string.profile_edit_default_age_limit_action)
            .description(defaultAgeLimitName)
            .subActions(ageLevelList.items.map { ageLevel ->
                GuidedAction.Builder(activity)
                    .id(ageLevel.id.toLong())
                    .title(ageLevel.name)
                    .checked(defaultAgeLimit != null && ageLevel.id == defaultAgeLimit.id)
                    .checkSetId(AGE_LEVEL_CHECK_SET_ID)
                    .build()
            })
            .build()

        // Appending and then re-setting the list is the pattern each row builder uses, which keeps
        // rows in call order.
        actions.add(defaultAgeLimitAction)
        setActions(actions)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        val id = action.id

        // Rows with sub-actions return early; their choices arrive in onSubGuidedActionClicked
        // instead.
        if (id == EDIT_DEFAULT_AGE_LIMIT) return

        if (id == IS_EROTIC_ALLOWED) return

        when (id) {
            EDIT_PIN_ACTION -> {
                editProfilePresenter.changePin()
            }

            NAME -> {
                val newProfileFragment = NewProfileFragment()
                newProfileFragment.arguments = Bundle().apply {
                    putSerializable("ARG_PROFILE", profile)
                }
                // The new step is pushed into the same guided container; the name it produces
                // comes back through updateProfileName.
                newProfileFragment.setTargetFragment(this, 0)
                router.addGuidedStep(newProfileFragment, R.id.guided_step_container)
                editProfilePresenter.changeProfileNameScreen()
            }

            REQUIRE_PIN -> {
                // For a checkbox row, isChecked here already holds the state after the click.
                isPinRequired = action.isChecked
                val profilePatch = profile.patch

                // Example: checking the box with a level of age 18 and id 5 in the list sets
                // maxAgeLimitId to 5; unchecking sets it back to defaultAgeLimitId.
                updateMaxAgeLimit(profilePatch)

                // A request goes out only when the patch differs from the profile's current patch,
                // so a click that changes nothing sends nothing.
                if (profilePatch != profile.patch) {
                    editProfilePresenter.updateProfile(profile, profilePatch)
                }
            }

            PURCHASE_RESTRICTION -> {
                val profilePatch = profile.patch
                val purchaseLimits = profilePatch.purchaseLimits
                // Spent and maximum amounts are kept, or 0 when the profile has no limits; only
                // the restriction flag takes the new checked state.
                profilePatch.purchaseLimits = ProfilePatch.PurchaseLimitsPatch(
                    purchaseLimits?.curSpentInPeriod ?: 0,
                    purchaseLimits?.maxAmountToSpend ?: 0,
                    action.isChecked
                )
                editProfilePresenter.updateProfile(profile, profilePatch)

                // The checked state is also written to profilePrefs through setAutoLogin.
                profilePrefs.setAutoLogin(action.isChecked)
                // The guidance text follows the checkbox at once, before the presenter confirms
                // the change.
                guidanceStylist.descriptionView.text = getProfileNameTextForAction(action)
                notifyActionChanged(findActionPositionById(IS_EROTIC_ALLOWED))
            }
        }
    }

    /**
     * Mutates the given patch in place; callers compare it to profile.patch afterwards to decide
     * whether to send it.
     */
    private fun updateMaxAgeLimit(profilePatch: ProfilePatch) {
        val ageLimitEighteen = ageLevelList.items.firstOrNull { it.age == 18 }
        if (isPinRequired && ageLimitEighteen != null) {
            profilePatch.maxAgeLimitId = ageLimitEighteen.id
        } else {
            profilePatch.maxAgeLimitId = profilePatch.defaultAgeLimitId
        }
    }

    /**
     * Sub-actions are told apart by check set id, not by id, because age level ids and the erotic
     * choice ids share one number space.
     */
    override fun onSubGuidedActionClicked(action: GuidedAction): Boolean {
        val profilePatch = profile.patch

        when (action.checkSetId) {
            AGE_LEVEL_CHECK_SET_ID -> {
                val newAgeLimit = ageLevelList.findForId(action.id.toInt())
                // An id missing from the list keeps the profile's current default, and the max
                // limit is then recomputed from the new default and the pin flag.
                profilePatch.defaultAgeLimitId = newAgeLimit?.id ?: profile.defaultAgeLimitId
                updateMaxAgeLimit(profilePatch)
            }
            EROTIC_CHECK_SET_ID -> {
                // Only EROTIC_CONTENT_SHOW means allowed; any other choice in this set, such as
                // EROTIC_CONTENT_HIDE, sets false.
                val eroticAllowed = action.id == EROTIC_CONTENT_SHOW
                profilePatch.isEroticAllowed = eroticAllowed
            }
        }

        if (profilePatch != profile.patch) {
            editProfilePresenter.updateProfile(profile, profilePatch)
        }

        // Returning true collapses the sub-action list after a pick.
        return true
    }

    override fun onGuidedActionFocused(action: GuidedAction) {
        val id = action.id

        // Plain rows show a description only for the erotic and age limit rows; for other rows it
        // is cleared to null.
        if (action.checkSetId == GuidedAction.NO_CHECK_SET) {
            guidanceStylist.titleView.text = action.title
            guidanceStylist.descriptionView.text = when (id) {
                IS_EROTIC_ALLOWED -> action.description
                EDIT_DEFAULT_AGE_LIMIT -> getString(R.string.profile_description_age_limit)
                else -> null
            }
        } else {
            when (id) {
                REQUIRE_PIN -> {
                    guidanceStylist.titleView.text = action.title
                    guidanceStylist.descriptionView.text =
                            getString(R.string.profile_description_is_pin_required, findActionById(EDIT_DEFAULT_AGE_LIMIT).description)
                }
                PURCHASE_RESTRICTION -> {
                    guidanceStylist.titleView.text = action.title
                    guidanceStylist.descriptionView.text = getProfileNameTextForAction(action)
                }
            }
        }
    }

    override fun onProfileUpdated(approvedPatch: ProfilePatch) {
        // Runs after the presenter accepts a patch; the row descriptions below are rebuilt from
        // the updated profile, not from the patch.
        profile.applyPatch(approvedPatch)

        // Update erotic content item description
        findActionById(IS_EROTIC_ALLOWED)?.description =
                getString(if (profile.isEroticAllowed) R.string.profile_erotic_content_show else R.string.profile_erotic_content_hide)
        notifyActionChanged(findActionPositionById(IS_EROTIC_ALLOWED))

        // Comparing the guidance title to the erotic row's title tells whether that row is
        // focused, so its visible hint is refreshed too.
        if (guidanceStylist.titleView.text == getString(R.string.profile_edit_is_erotic_allowed_action)) {
            guidanceStylist.descriptionView.text =
                    getString(if (profile.isEroticAllowed) R.string.profile_erotic_content_show else R.string.profile_erotic_content_hide)
        }

        // Update age limits item description
        findActionById(EDIT_DEFAULT_AGE_LIMIT).description =
                ageLevelList.findForId(profile.defaultAgeLimitId)?.name ?: ""
        notifyActionChanged(findActionPositionById(EDIT_DEFAULT_AGE_LIMIT))
    }

    override fun updateProfileName(profilePatch: ProfilePatch) {
        // Applies the new name, then updates the name row, and the breadcrumb through
        // getProfileNameText.
        profile.applyPatch(profilePatch)

        val actionProfileName = findActionById(NAME)
        actionProfileName.description = profile.name

        notifyActionChanged(findActionPositionById(NAME))

        guidanceStylist.breadcrumbView.text = getProfileNameText(profile.name)

        // Focus is taken back and the keyboard hidden after returning from name entry.
        view?.requestFocus()
        view?.hideKeyboard()
    }

    override fun setPinRequired(isRequired: Boolean) {
        // The flag is stored before the row is built, so later age limit picks use it even before
        // the pin row is clicked.
        isPinRequired = isRequired

        val action = GuidedAction.Builder(activity)
            .id(REQUIRE_PIN)
            .checkSetId(GuidedAction.CHECKBOX_CHECK_SET_ID)
            .title(getString(R.string.profile_edit_is_pin_required))
            .checked(isRequired)
            .build()

        actions.add(action)
        setActions(actions)
    }

    override fun editProfileName(name: String) {
        val action = GuidedAction.Builder(activity)
            .id(NAME)
            .title(getString(R.string.profile_edit_profile_name))
            .description(name)
            .build()

        actions.add(action) //Actions
        setActions(actions)
    }

    override fun showEditPin() {
        val action = GuidedAction.Builder(activity)
            .id(EDIT_PIN_ACTION)
            .title(getString(R.string.profile_edit_pin_action))
            .build()

        actions.add(action) //Actions
        setActions(actions)
    }

    override fun onPinCodeChanged() {
        Toasty.success(requireContext(), getString(R.string.pin_has_been_successfully_changed)).show()
    }

    override fun setEroticAllowed(isEroticAllowed: Boolean) {
        val action = GuidedAction.Builder(activity)
            .id(IS_EROTIC_ALLOWED)
            .title(R.string.profile_edit_is_erotic_allowed_action)
            .description(if (isEroticAllowed) R.string.profile_erotic_content_show else R.string.profile_erotic_content_hide)
            .subActions(listOf(
                GuidedAction.Builder(activity)
                    .id(EROTIC_CONTENT_SHOW)
                    .title(R.string.profile_erotic_content_show)
                    .checked(isEroticAllowed)
                    .checkSetId(EROTIC_CHECK_SET_ID)
                    .build(),

                GuidedAction.Builder(activity)
                    .id(EROTIC_CONTENT_HIDE)
                    .title(R.string.profile_erotic_content_hide)
                    .checked(!isEroticAllowed)
                    .checkSetId(EROTIC_CHECK_SET_ID)
                    .build()
            ))
            .build()

        actions.add(action) //Actions
        setActions(actions)
    }

    override fun setPurchaseRestriction(isPurchaseRestricted: Boolean, isPurchaseLocked: Boolean) {
        val action = GuidedAction.Builder(activity)
            .id(PURCHASE_RESTRICTION)
            .checkSetId(GuidedAction.CHECKBOX_CHECK_SET_ID)
            .title(getString(R.string.profile_purchase_restrictions))
            .checked(isPurchaseRestricted)
            .enabled(!isPurchaseLocked)
            .build()

        actions.add(action) //Actions
        setActions(actions)
    }

    /**
     * The text depends only on the checked state.
     */
    private fun getProfileNameTextForAction(action: GuidedAction): String {
        return if (action.isChecked) {
            getString(R.string.profile_is_purchase_restriction_enabled)
        } else {
            getString(R.string.profile_is_purchase_restriction_disabled)
        }
    }

    override fun showError(errorMessage: String?) {
        // A null message falls back to the generic edit error.
        val message = errorMessage ?: getString(R.string.profile_edit_error)
        Toasty.error(requireContext(), message).show()
    }

    override fun destroyViews() {

    }

    /**
     * Lets the presenter run navigation on this fragment's router.
     */
    override fun navigate(lambda: (Router) -> Unit) {
        lambda(router)
    }

    //Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, since the presenter binder returns the injected
        // editProfilePresenter field rather than creating one.
        UtcDates.n0(this).profileComponent(ProfileModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter gets the pin helper from the fragment's injection.
        editProfilePresenter.pinCodeHelper = pinCodeHelper
        if (!::initialProfilePatch.isInitialized) {
            initialProfilePatch = profile.patch
        }
        // On view recreation the name row is refreshed from the profile, which may have changed on
        // the name step.
        if (actions.isNotEmpty()) {
            val nameAction = findActionById(NAME)
            if (nameAction != null) {
                nameAction.description = profile.name
                notifyActionChanged(findActionPositionById(NAME))
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // The presenter receives the patch from screen entry and the current profile to decide
        // whether a restart is needed.
        editProfilePresenter.restartAppIfNeed(initialProfilePatch, profile)
        return false
    }

    companion object {
        /**
         * The only place here that sets the arguments the lazy profile and ageLevelList read.
         */
        fun newInstance(profile: Profile, ageLevelList: AgeLevelList): EditProfileFragment {
            val fragment = EditProfileFragment()

            val args = Bundle().apply {
                putSerializable(PROFILE_ARG, profile)
                putSerializable(AGE_LEVEL_LIST_ARG, ageLevelList)
            }

            fragment.arguments = args
            return fragment
        }

        private const val PROFILE_ARG = "profile_arg"
        private const val AGE_LEVEL_LIST_ARG = "age_level_list_arg"
        private const val REQUIRE_PIN = 4L
        private const val NAME = 3L
        private const val EDIT_PIN_ACTION = 2L
        private const val EDIT_DEFAULT_AGE_LIMIT = 1L
        private const val IS_EROTIC_ALLOWED = 9L
        private const val PURCHASE_RESTRICTION = 10L
        private const val EROTIC_CONTENT_SHOW = 6L
        private const val EROTIC_CONTENT_HIDE = 7L
        /**
         * Check set ids group sub-actions into radio sets and route picks in
         * onSubGuidedActionClicked.
         */
        private const val AGE_LEVEL_CHECK_SET_ID = 5
        private const val EROTIC_CHECK_SET_ID = 8
    }
}
