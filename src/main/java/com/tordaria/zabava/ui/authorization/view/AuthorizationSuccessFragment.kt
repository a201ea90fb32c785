/*
 * Shows a Leanback guided screen saying the device was added to the account, with one Next action.
 * The injected Router sends the user to the My screen whether they press Next or Back, or after a
 * two-second timer that starts on each resume. Dependencies are injected in onCreate, before any
 * of these paths can use router or rxSchedulers.
 */
package com.tordaria.zabava.ui.authorization.view

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.authorization.AuthorizationModule
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.guided.GuidedMessageGuidanceStylist
import com.tordaria.zabava.utils.Router
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R
import timber.log.Timber

class AuthorizationSuccessFragment : GuidedStepSupportFragment(), BackButtonPressedListener {
    @Inject lateinit var router: Router
    @Inject lateinit var rxSchedulers: RxSchedulersAbs
    /**
     * Cleared on every pause.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The chain ending in inject(this) fills router and rxSchedulers, which the later
        // callbacks need.
        UtcDates.n0(this)
                .authorizationComponent(AuthorizationModule())
                .inject(this)
    }

    override fun onProvideTheme(): Int = R.style.Theme_Tv_DefaultGuided

    /**
     * The guidance has the success text as title, empty description and breadcrumb, and the
     * message_ok drawable as icon.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(getString(R.string.login_device_added_to_account), "", "",
                requireContext().getDrawable(R.drawable.message_ok))
    }

    /**
     * Adds the single Next action with id NEXT_ACTION_ID; it is built non-focusable.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(GuidedAction.Builder(requireContext())
                .id(NEXT_ACTION_ID)
                .title(R.string.login_next)
                .focusable(false)
                .build())
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist = GuidedMessageGuidanceStylist()

    override fun onGuidedActionClicked(action: GuidedAction?) {
        val actionId = action?.id
        // A null action or any id other than NEXT_ACTION_ID is ignored.
        if (actionId != null && actionId == NEXT_ACTION_ID) {
            goToMyScreen()
        }
    }

    /**
     * All three exits share this target, the My screen wrapped in a TargetScreen.
     */
    fun goToMyScreen() {
        router.openMainWithTarget(TargetScreen(TargetLink.ScreenItem(TargetScreenName.MY)))
    }

    override fun onResume() {
        super.onResume()

        // Redirects to the "My" screen automatically after a short delay.
        val disposable = Single.just("")
                .delay(REDIRECT_DELAY_SECONDS, TimeUnit.SECONDS)
                .observeOn(rxSchedulers.mainThreadScheduler)
                .subscribe({
                    // The result is observed on the main thread scheduler, so navigation runs
                    // there.
                    goToMyScreen()
                }, {
                    // On error the failure is only logged, and no redirect happens.
                    Timber.e(it, "error on redirect")
                })
        UtcDates.g(disposable, disposables)
    }

    override fun onPause() {
        super.onPause()
        // clear disposes whatever disposables holds while keeping the container reusable for the
        // next onResume.
        disposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Back leads to the My screen as well, and true is returned in every case.
     */
    override fun onBackPressed(): Boolean {
        goToMyScreen()
        return true
    }

    companion object {
        private const val NEXT_ACTION_ID = 1L
        /**
         * Seconds to wait in onResume before the automatic redirect.
         */
        private const val REDIRECT_DELAY_SECONDS = 2L
    }
}
