/*
 * Shows the account settings screen as a leanback details fragment: a subtitle with the phone and
 * email, and one row of AccountSettingsAction items. onCreate pulls dependencies from the activity
 * component and builds the AccountSettingsPresenter by hand. onViewCreated then wires the row and
 * a click filter that routes each action by its ordinal. Every handled click goes back through
 * presenter.viewState, so navigation and guided choice screens run as view commands, and the id
 * picked on a choice screen comes back in onActionSelected. The presenter fills the row through
 * onActionsCreated and the subtitle through showAccountInfo.
 */
package com.tordaria.zabava.ui.accountsettings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.TitleViewWithSubtitleAdapter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.accountsettings.AccountSettingsAction
import com.tordaria.zabava.ui.accountsettings.AccountSettingsActionPresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.ui.accountsettings.presenter.AccountSettingsPresenter
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.utils.Router

import moxy.presenter.InjectPresenter

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

import unnamed.AccountDeleteStepNavigation
import unnamed.AccountStepNavigation

class AccountSettingsFragment : MvpDetailsFragment(), IAccountSettingsView, GuidedStepMultipleActionsFragment.MultipleActionsScreenCallback {
    lateinit var accountSettingsAdapter: ArrayObjectAdapter
    lateinit var itemClickListener: ItemViewClickedListener
    lateinit var accountSettingsActionPresenter: AccountSettingsActionPresenter
    lateinit var router: Router

    @InjectPresenter
    lateinit var presenter: AccountSettingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies are taken from the activity component
        val component = UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl
        val analyticManager = component.`this$0`.analyticsProvider.getAnalyticManager()
        UtcDates.G(analyticManager, "Cannot return null from a non-@Nullable component method")
        // Stored in the analyticManager field this fragment inherits.
        this.analyticManager = analyticManager
        val profileInteractor = component.`this$0`.profileProvider.getProfileInteractor()
        UtcDates.G(profileInteractor, "Cannot return null from a non-@Nullable component method")
        val profileSettingsInteractor = component.`this$0`.profileProvider.getProfileSettingsInteractor()
        UtcDates.G(profileSettingsInteractor, "Cannot return null from a non-@Nullable component method")
        val rxSchedulersAbs = component.`this$0`.utilsProvider.rxSchedulers
        UtcDates.G(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method")
        val resourceResolver = component.`this$0`.utilitiesProvider.resourceResolver
        UtcDates.G(resourceResolver, "Cannot return null from a non-@Nullable component method")
        val errorMessageResolver = component.`this$0`.utilitiesProvider.errorMessageResolver
        UtcDates.G(errorMessageResolver, "Cannot return null from a non-@Nullable component method")
        // The presenter is built before super.onCreate, and the binder's providePresenter returns
        // this field rather than creating one.
        presenter = AccountSettingsPresenter(profileInteractor, profileSettingsInteractor, rxSchedulersAbs, resourceResolver, errorMessageResolver)
        itemClickListener = component.provideItemViewClickedListener()
        val context = component.`this$0`.androidComponent.context
        UtcDates.G(context, "Cannot return null from a non-@Nullable component method")
        accountSettingsActionPresenter = AccountSettingsActionPresenter(context)
        router = component.routerProvider.get()
        super.onCreate(savedInstanceState)
    }

    override fun releaseDetailsBackground() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        installTitleView(inflater, container, savedInstanceState)
        // Set on every view creation, under the MANAGEMENT label with the same title string that
        // onViewCreated shows.
        presenter.defaultScreenAnalytic = ScreenAnalytic.Data(AnalyticScreenLabelTypes.MANAGEMENT, getString(R.string.account_settings))
        return view
    }

    override fun onDestroyView() {
        // The presenter's onDestroy runs when the view is destroyed, before super, so it follows
        // the view's lifetime, not the fragment's.
        presenter.onDestroy()
        super.onDestroyView()
    }

    /**
     * Inflates the title layout with a subtitle in place of the default title view.
     */
    override fun onInflateTitleView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.browse_title_with_subtitle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = getString(R.string.account_settings)
        // Created empty here; onActionsCreated fills it, and the row built below shows it.
        accountSettingsAdapter = ArrayObjectAdapter(accountSettingsActionPresenter)
        // The filter answers true for any AccountSettingsAction, even one whose ordinal has no
        // branch, and false for every other item.
        itemClickListener.itemClickFilter = { item ->
            if (item is AccountSettingsAction) {
                // Actions are told apart by their position in the enum
                when (item.ordinal) {
                    // The phone entry puts the presenter's guided actions on a choice screen, with
                    // the change-phone title and the phone icon.
                    0 -> {
                        val actions = presenter.buildGuidedActions()
                        presenter.viewState.openMultipleActionsFragment(GuidedStepMultipleActionsFragment.WarningParams(
                                presenter.resourceResolver.getString(R.string.account_settings_change_phone),
                                "",
                                presenter.resourceResolver.getString(R.string.account_settings),
                                R.drawable.account_settings_phone,
                                actions))
                    }
                    1 -> {
                        val actions = mutableListOf(GuidedStepMultipleActionsFragment.GuidedStepAction(20L, R.string.account_settings_change_email))
                        // Remove email is offered only when a phone is on file. With an empty
                        // phone there is one action and the choice screen is skipped; with phone
                        // "123" ids 20 and 21 are shown.
                        if (presenter.phone.isNotEmpty()) {
                            actions.add(GuidedStepMultipleActionsFragment.GuidedStepAction(21L, R.string.account_settings_remove_email))
                        }
                        // With a single choice there is nothing to pick, so go straight on
                        if (actions.size == 1) {
                            presenter.viewState.navigate(AccountStepNavigation(0, presenter))
                        } else {
                            presenter.viewState.openMultipleActionsFragment(GuidedStepMultipleActionsFragment.WarningParams(
                                    presenter.resourceResolver.getString(R.string.account_settings_change_email),
                                    "",
                                    presenter.resourceResolver.getString(R.string.account_settings),
                                    R.drawable.account_settings_email,
                                    actions))
                        }
                    }
                    // The step index is not the ordinal: ordinal 3 opens step 1 and ordinal 4
                    // opens step 3.
                    2 -> presenter.viewState.navigate(AccountStepNavigation(2, presenter))
                    3 -> presenter.viewState.navigate(AccountStepNavigation(1, presenter))
                    4 -> presenter.viewState.navigate(AccountStepNavigation(3, presenter))
                }
                true
            } else {
                false
            }
        }
        setOnItemViewClickedListener(itemClickListener)
        // One header-less row holds the action adapter, and rowsAdapter is what the fragment
        // displays.
        val rowsAdapter = ArrayObjectAdapter(CustomListRowPresenter(1, false))
        val settingsRow = ListRow(null, accountSettingsAdapter)
        rowsAdapter.add(settingsRow)
        setAdapter(rowsAdapter)
    }

    override fun onActionsCreated(actions: List<AccountSettingsAction>) {
        // Clearing first makes each call replace the list, so a replay of the stored command on
        // reattach does not append a second copy.
        accountSettingsAdapter.clear()
        accountSettingsAdapter.addAll(0, actions)
    }

    override fun showAccountInfo(phone: String, email: String) {
        // For example, phone "123" with email "a@b" gives "123 / a@b", only an email gives "a@b",
        // and both empty clear the subtitle.
        val text = when {
            phone.isNotEmpty() && email.isNotEmpty() -> "$phone / $email"

            phone.isNotEmpty() -> phone

            email.isNotEmpty() -> email

            else -> ""
        }
        (titleViewAdapter as? TitleViewWithSubtitleAdapter)?.setSubtitle(text)
    }

    override fun navigate(func: Router.() -> Unit) {
        // Runs the command's lambda with the router as its receiver.
        func(router)
    }

    override fun openMultipleActionsFragment(warningParams: GuidedStepMultipleActionsFragment.WarningParams) {
        val guidedStepFragment = GuidedStepMultipleActionsFragment()
        UtcDates.P2(guidedStepFragment, Pair("ARG_PARAMS", warningParams))
        // This fragment becomes the target; it implements MultipleActionsScreenCallback, whose
        // onActionSelected below handles the picked id.
        guidedStepFragment.setTargetFragment(this, 0)
        val fm = requireFragmentManager()
        UtcDates.f(fm, guidedStepFragment)
    }

    override fun onActionSelected(actionId: Long) {
        // Ids of the actions offered in the multiple actions screen
        when (actionId) {
            11L -> presenter.viewState.navigate(AccountDeleteStepNavigation(0, presenter))
            10L -> presenter.viewState.navigate(AccountDeleteStepNavigation(1, presenter))
            21L -> presenter.viewState.navigate(AccountDeleteStepNavigation(2, presenter))
            // Change email picks its confirmation from what is on file: phone "123" gives
            // ChangeEmailByPhone("123"), and an empty phone gives ChangeEmailByPassword with the
            // email.
            20L -> {
                val stepInfo = if (presenter.phone.isNotEmpty()) {
                    StepInfo.ChangeEmailByPhone(presenter.phone)
                } else {
                    StepInfo.ChangeEmailByPassword(presenter.email)
                }
                presenter.viewState.navigate(AccountDeleteStepNavigation(3, stepInfo))
            }
        }
    }

    override fun showError(errorMessage: String) {
        // requireContext throws if the fragment is detached; SkipStrategy on this command means it
        // only reaches attached views.
        Toasty.error(requireContext(), errorMessage).show()
    }
}
