/*
 * Builds the list of settings actions when the first view attaches, and turns clicks on those
 * actions into navigation through the view state. The list goes out through onActionsCreated. Each
 * click goes either straight to the view's router or through startNewScreen, which wraps the
 * target in an authorization request. Screen analytics come from defaultScreenAnalytic, which the
 * presenter binder assigns before Moxy uses the presenter.
 */
package com.tordaria.zabava.ui.settings.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.settings.SettingsAction
import com.tordaria.zabava.ui.settings.view.SettingsView
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.Router
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import unnamed.RouterNavigationAction2

@InjectViewState
class SettingsPresenter(pinCodeHelper: IPinCodeHelper, var profilePrefs: IProfilePrefs) :
    BaseMvpPresenter<SettingsView>() {

    /**
     * This must be assigned before getScreenAnalytic is called, because reading a lateinit
     * property earlier throws UninitializedPropertyAccessException.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    override fun getScreenAnalytic(): ScreenAnalytic {
        return defaultScreenAnalytic
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The four fixed entries always come first. If isAutoPlay is true and the age is verified,
        // the list has five entries; if the age is unverified, it has six.
        val settingsActions = mutableListOf(
            SettingsAction.ACTIVATE_PROMOCODE,
            SettingsAction.ACCOUNT_SETTINGS,
            SettingsAction.DEVICES,
            SettingsAction.TERMS
        )

        // OTT TV activation and logout appear only when logged in. Activation appears
        // only while the age is unverified and always comes before logout.
        if (profilePrefs.isAutoPlay()) {
            if (!profilePrefs.isAgeVerified()) {
                settingsActions.add(SettingsAction.ACTIVATE_OTT_TV)
            }
            settingsActions.add(SettingsAction.LOGOUT)
        }

        viewState.onActionsCreated(settingsActions)
    }

    /**
     * An ordinal above 5 matches no branch, so the click does nothing.
     */
    fun onActionClicked(action: SettingsAction) {
        // Dispatched by the declaration order of SettingsAction
        when (action.ordinal) {
            0 -> startNewScreen(RouterNavigationAction2.accountSettings)

            1 -> viewState.navigate(RouterNavigationAction2.devices)

            2 -> viewState.navigate(RouterNavigationAction2.terms)

            3 -> viewState.navigate(RouterNavigationAction2.logout)

            4 -> startNewScreen(RouterNavigationAction2.activatePromocode)

            5 -> startNewScreen(RouterNavigationAction2.activateOttTv)
        }
    }

    // The settings screen is shown again once authorization is done
    private fun startNewScreen(lambda: (Router) -> Unit) {
        // The target navigation is not called here. It goes to requireAuthorization as the second
        // callback, after the callback that sets pendingAction, so the router's authorization flow
        // controls whether and when it runs.
        viewState.navigate { router ->
            router.requireAuthorization(
                { authorizationManager ->
                    authorizationManager.pendingAction =
                        AuthorizationManager.ActionAfterAuthorization.SHOW_SETTINGS_SCREEN
                },
                { lambda(router) },
                false
            )
        }
    }
}
