/*
 * Leanback guided-step screen that asks the user to confirm logout. onCreate fills the presenter
 * and router from the activity's Dagger component before Moxy binds the presenter. The screen then
 * offers two actions. Continue subscribes to the logout request with the success and error
 * consumer classes, which report back through presenter.viewState. Cancel navigates back through
 * the same view state.
 */
package com.tordaria.zabava.ui.logout.view

import android.os.Bundle
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.common.guided.GuidedMessageGuidanceStylist
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.logout.presenter.LogoutConfirmationPresenter
import com.tordaria.zabava.ui.logout.presenter.LogoutConfirmationPresenterOnActionClicked1
import com.tordaria.zabava.ui.logout.presenter.LogoutConfirmationPresenterOnActionClicked2
import com.tordaria.zabava.ui.logout.presenter.LogoutConfirmationPresenterOnActionClicked3
import com.tordaria.zabava.utils.Router
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import ru.rt.video.vod.tv.R

class LogoutConfirmationFragment : MvpGuidedStepFragment(), LogoutConfirmationView {

    @InjectPresenter
    lateinit var presenter: LogoutConfirmationPresenter

    @Inject
    lateinit var router: Router

    // Dependencies are set before super.onCreate so that Moxy can hand out the presenter.
    override fun onCreate(savedInstanceState: Bundle?) {
        // The cast result exposes the providers read below; a component of any other type makes
        // the cast throw ClassCastException.
        with(UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl) {
            analyticManager = `this$0`.analyticsProvider.getAnalyticManager()
            // The binder's providePresenter returns this same instance after setting its
            // defaultScreenAnalytic, so the presenter is built here instead of by Moxy.
            presenter = LogoutConfirmationPresenter(
                    `this$0`.profileProvider.getLoginInteractor(),
                    `this$0`.utilsProvider.rxSchedulers,
                    `this$0`.utilitiesProvider.resourceResolver,
                    `this$0`.utilitiesProvider.errorMessageResolver,
                    smartLockManagerProvider.get())
            // withRouter uses this router, so it must be set before any action is clicked.
            router = routerProvider.get()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_DefaultGuided_Message
    }

    /**
     * The ids CONTINUE and CANCEL are matched in onGuidedActionClicked; Continue is listed first.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions += GuidedAction.Builder(activity)
                .id(CONTINUE)
                .title(R.string.logout_confirmation_button_exit)
                .build()

        actions += GuidedAction.Builder(activity)
                .id(CANCEL)
                .title(R.string.guided_step_message_back)
                .build()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Any id other than the two below is ignored.
        when (action.id) {
            CONTINUE -> {
                // The subscription is handed to presenter.addDisposable. Clicked1 runs on a
                // ServerResponse and Clicked2 on a Throwable.
                val disposable = UtcDates.f1(presenter.loginInteractor.logout(), presenter.schedulers)
                        .subscribe(LogoutConfirmationPresenterOnActionClicked1(presenter),
                                LogoutConfirmationPresenterOnActionClicked2(presenter))
                presenter.addDisposable(disposable)
            }
            // Going through viewState instead of the router field sends the callback into
            // withRouter on the attached view.
            CANCEL -> presenter.viewState.withRouter(LogoutConfirmationPresenterOnActionClicked3)
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title = getString(R.string.logout_confirmation_title_exit)
        val breadcrumb = getString(R.string.logout_confirmation_breadcrumb_account_settings)

        val icon = requireContext().getDrawable(R.drawable.settings_exit)

        // The description slot is passed as an empty string.
        return GuidanceStylist.Guidance(title, "", breadcrumb, icon)
    }

    override fun showError(error: String) {
        UtcDates.v2(activity, error)
    }

    override fun showSuccess(message: String) {
        UtcDates.x2(activity, message)
    }

    /**
     * Runs the lambda with the injected router as its receiver; for example, Clicked3 calls
     * router.navigateBack().
     */
    override fun withRouter(lambda: Router.() -> Unit) {
        lambda(router)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return GuidedMessageGuidanceStylist()
    }

    companion object {
        /**
         * Action ids; the two values only need to differ from each other.
         */
        private const val CONTINUE = 1L
        private const val CANCEL = 2L
    }
}
