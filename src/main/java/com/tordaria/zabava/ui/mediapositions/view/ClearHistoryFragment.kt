/*
 * Shows a leanback guided-step screen that asks whether to clear media positions, offering a yes
 * action and a no action. Choosing yes subscribes to the presenter's interactor
 * clearMediaPositions stream. The subscription's callbacks go through the presenter's view state
 * to this fragment's showClearSuccess or showClearError. The disposable is handed to
 * presenter.unsubscribeOnDestroy. Choosing no goes back. Success shows a toast, closes the guided
 * steps and tells the target fragment, if it implements OnHistoryClearedCallback.
 */
package com.tordaria.zabava.ui.mediapositions.view

import android.os.Bundle
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.activity.ActivityComponent
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.dagger.mediapositions.MediaPositionsListModule
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDpadGuidedStepFragment
import com.tordaria.zabava.ui.mediapositions.presenter.ClearHistoryPresenter
import io.reactivex.disposables.Disposable
import moxy.presenter.InjectPresenter
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

class ClearHistoryFragment : MvpDpadGuidedStepFragment(), ClearHistoryView {

    /**
     * The action ids must differ, because onGuidedActionClicked picks its branch by matching them.
     */
    private companion object {
        val ACTION_YES = 1L
        val ACTION_NO = 2L

    }

    @InjectPresenter
    lateinit var presenter: ClearHistoryPresenter

    override fun destroyViews() {
    }

    override fun onProvideTheme(): Int = R.style.Theme_Tv_ClearHistory

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        GuidedAction.Builder(activity)
            .id(ACTION_YES)
            .title(R.string.clear_history_yes)
            .build()
            .let { actions.add(it) }

        GuidedAction.Builder(activity)
            .id(ACTION_NO)
            .title(R.string.clear_history_no)
            .build()
            .let { actions.add(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate because the binder's providePresenter reads the lateinit
        // presenter field, which throws if it is still unset.
        UtcDates.n0(this).mediaPositionsListComponent(MediaPositionsListModule()).inject(this)

        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // The presenter is told first, while the views it works with still exist.
        presenter.onDestroy()
        super.onDestroyView()
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // The guidance has a title and a warning, an empty breadcrumb and no icon.
        return GuidanceStylist.Guidance(
            getString(R.string.clear_history_title),
            getString(R.string.clear_history_warning),
            "",
            null)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Ids other than the two constants fall through and do nothing.
        when(action.id) {
            ACTION_YES -> {
                // The results go through presenter.viewState rather than straight to this
                // fragment, so a result that arrives while no view is attached is stored and
                // replayed later.
                val disposable: Disposable = UtcDates.f1(presenter.interactor.clearMediaPositions(), presenter.schedulers)
                    .subscribe(
                        { presenter.viewState.showClearSuccess() },
                        { presenter.viewState.showClearError() }
                    )
                presenter.unsubscribeOnDestroy(disposable)
            }
            ACTION_NO -> requireActivity().onBackPressed()
        }
    }

    override fun showClearSuccess() {
        Toasty.success(requireContext(), getString(R.string.clear_history_success)).show()
        // The toast is built before the steps are finished, since requireContext throws once the
        // fragment is detached.
        finishGuidedStepSupportFragments()
        (targetFragment as? OnHistoryClearedCallback)?.onHistoryCleared()
    }

    override fun showClearError() {
        Toasty.error(requireContext(), getString(R.string.clear_history_error)).show()
    }

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        analyticManager.sendScreenEvent(analyticData)
    }

    /**
     * A target fragment implements this to learn that clearing succeeded. It is never called on
     * error.
     */
    interface OnHistoryClearedCallback {
        fun onHistoryCleared()
    }
}
