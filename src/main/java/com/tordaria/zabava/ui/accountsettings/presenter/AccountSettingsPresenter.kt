/*
 * Presents the account settings screen: it loads the profile's settings, keeps the current email
 * and phone, and pushes them to the view together with the list of actions the user may take.
 * Email and phone change streams are merged into one stream of full pairs. Each profile-updated
 * event triggers a full reload. The action list depends on `settingsActions`, which only
 * `loadInfo` fills, so phone change options appear only after a load has completed.
 */
package com.tordaria.zabava.ui.accountsettings.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.accountsettings.AccountSettingsAction
import com.tordaria.zabava.ui.accountsettings.view.IAccountSettingsView
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.PhoneFormatter

import moxy.InjectViewState

import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.SettingsAction
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

import timber.log.Timber

@InjectViewState
class AccountSettingsPresenter(
        private val profileInteractor: IProfileInteractor,
        private val settingsInteractor: IProfileSettingsInteractor,
        private val rxSchedulersAbs: RxSchedulersAbs,
        internal val resourceResolver: IResourceResolver,
        private val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<IAccountSettingsView>() {
    /**
     * Latest known values; each change stream updates one of them and reuses the stored value for
     * the other.
     */
    private var accountPhone: String = ""
    private var accountEmail: String = ""
    val phone: String get() = accountPhone
    val email: String get() = accountEmail
    /**
     * Empty until the first `loadInfo` result arrives, so `buildGuidedActions` returns an empty
     * list before then.
     */
    private var settingsActions: Set<SettingsAction> = emptySet()
    /**
     * Must be assigned before `getScreenAnalytic` is called, or reading it throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // A new email is paired with the stored phone, and a new phone with the stored email, so
        // `applyAccountInfo` always receives both values.
        UtcDates.e1(
            settingsInteractor
                .emailChanges()
                .map { Pair(it, accountPhone) }
                .mergeWith(settingsInteractor.phoneChanges().map { Pair(accountEmail, it) }),
            rxSchedulersAbs
        )
            .subscribe(
                { (email, phone) -> applyAccountInfo(email, phone) },
                { t ->
                    Timber.e(t)
                    // Errors are logged and shown to the user through the view.
                    viewState.showError(errorMessageResolver.getErrorMessage(t))
                }
            )
            .addToDisposables()

        // A profile update reloads everything, which also refreshes `settingsActions` as well as
        // the email and phone.
        settingsInteractor
            .profileUpdated()
            .subscribe { loadInfo() }
            .addToDisposables()

        // Initial load, run after both subscriptions are in place.
        loadInfo()
    }


    private fun loadInfo() {
        UtcDates.f1(profileInteractor.loadProfileWithSettings(), rxSchedulersAbs)
            .subscribe(
                { (_, settings) ->
                    settingsActions = settings.availableActions.filterNotNull().toSet()
                    // `settingsActions` is assigned before this call, so the action list built
                    // here sees the new settings.
                    applyAccountInfo(settings.email, settings.phone)
                },
                {
                    Timber.e(it)
                    viewState.showError(errorMessageResolver.getErrorMessage(it))
                }
            )
            .addToDisposables()
    }

    private fun applyAccountInfo(email: String?, phone: String?) {
        this.accountEmail = email.orEmpty()
        this.accountPhone = phone.orEmpty()

        // An empty phone is shown as "" and is not passed to `PhoneFormatter`.
        viewState.showAccountInfo(
                phone = if (this.accountPhone.isNotEmpty()) PhoneFormatter.formatPhone(this.accountPhone) else "",
                email = this.accountEmail
        )

        // A null value and "" both count as absent, matching the `orEmpty` values stored above.
        val hasPhone = !phone.isNullOrEmpty()
        val hasEmail = !email.isNullOrEmpty()
        viewState.onActionsCreated(
            arrayListOf<AccountSettingsAction>().apply {
                // Example: phone set and email empty gives `CHANGE_PHONE` (if allowed) and
                // `ATTACH_EMAIL`; no phone and email set gives `ATTACH_PHONE`, `CHANGE_EMAIL` and
                // `CHANGE_PASSWORD`.
                if (hasPhone) {
                    // `CHANGE_PHONE` is listed only when at least one guided sub-action is
                    // available for it.
                    if (buildGuidedActions().isNotEmpty()) {
                        add(AccountSettingsAction.CHANGE_PHONE)
                    }
                } else {
                    add(AccountSettingsAction.ATTACH_PHONE)
                }
                if (hasEmail) {
                    add(AccountSettingsAction.CHANGE_EMAIL)
                } else {
                    add(AccountSettingsAction.ATTACH_EMAIL)
                }
                if (!hasPhone) {
                    add(AccountSettingsAction.CHANGE_PASSWORD)
                }
            }
        )
    }

    /**
     * Builds the options offered under `CHANGE_PHONE`, with ids 10 for change and 11 for remove.
     */
    fun buildGuidedActions(): List<GuidedStepMultipleActionsFragment.GuidedStepAction> {
        val result = arrayListOf<GuidedStepMultipleActionsFragment.GuidedStepAction>()

        if (settingsActions.contains(SettingsAction.CHANGE_PHONE)) {
            result.add(GuidedStepMultipleActionsFragment.GuidedStepAction(10L, R.string.account_settings_change_phone))
        }

        // Removing the phone is offered only while an email is stored.
        if (settingsActions.contains(SettingsAction.DELETE_PHONE) && accountEmail.isNotEmpty()) {
            result.add(GuidedStepMultipleActionsFragment.GuidedStepAction(11L, R.string.account_settings_remove_phone))
        }

        return result
    }
}
