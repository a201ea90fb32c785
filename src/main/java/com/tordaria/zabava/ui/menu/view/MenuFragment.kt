/*
 * Builds the leanback browse menu with one header row per MenuItem; MenuFragmentFactory creates
 * the content fragment for the selected row. The header background is a TransitionDrawable, and
 * the headers-transition callbacks keep transitionRunning and transitionState in step with it.
 * onBackPressed reads these flags, so the exit confirmation waits until a running transition
 * stops. transitionState survives recreation through the saved Bundle, and resetHeaderTransition
 * reapplies it in setupUi and onResume.
 */
package com.tordaria.zabava.ui.menu.view

import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View

import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.app.HeadersSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowHeaderPresenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.HeaderItemWithIconPresenter
import com.tordaria.zabava.ui.common.moxy.leanback.MvpBrowseFragment
import com.tordaria.zabava.ui.menu.presenter.MenuPresenter
import com.tordaria.zabava.utils.Router

import java.io.Serializable

import javax.inject.Inject

import moxy.presenter.InjectPresenter

import ru.rt.video.app.networkdata.data.MenuItem
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.vod.tv.R

class MenuFragment : MvpBrowseFragment(), IMenuView, BackButtonPressedListener {
    @Inject @InjectPresenter lateinit var presenter: MenuPresenter
    @Inject lateinit var menuIconsCache: MenuIconsCache
    @Inject lateinit var router: Router

    /**
     * True between onHeadersTransitionStart and onHeadersTransitionStop; onBackPressed checks it
     * to decide whether to defer the exit confirmation.
     */
    private var transitionRunning = false
    /**
     * Set when back is pressed during a transition; the stop callback clears it and shows the
     * confirmation once.
     */
    private var exitPending = false
    /**
     * Gates header clicks; setHeadersState sets it to false for any state other than enabled or
     * hidden.
     */
    private var headersEnabled = true
    /**
     * START after the headers were shown, END after they were hidden; it selects the drawable's
     * resting layer.
     */
    private var transitionState: TransitionState?

    init {
        transitionState = TransitionState.START
    }

    fun canHandleTarget(target: Target<*>): Boolean {
        return presenter.openTarget(target)
    }

    fun showExitConfirmation() {
        router.addGuidedStep(ExitConfirmationFragment(), R.id.guided_step_container)
    }

    /**
     * resetTransition returns the drawable to its first layer; for END, a zero-length
     * startTransition jumps straight to the second layer, so the background matches hidden headers
     * without animating.
     */
    fun resetHeaderTransition() {
        (headersSupportFragment.view?.background as? TransitionDrawable)?.let {
            it.resetTransition()
            when (transitionState) {
                TransitionState.END -> it.startTransition(0)

                else -> {}
            }
        }
    }

    override fun setupUi() {
        val menuFragmentFactory = MenuFragmentFactory(presenter)

        mainFragmentRegistry.registerFragment(MenuRow::class.java, menuFragmentFactory)

        headersState = 1
        headersEnabled = true
        isHeadersTransitionOnBackEnabled = true

        val storageHeaderPresenterSelector = object : PresenterSelector() {
            override fun getPresenter(item: Any?): Presenter {
                return HeaderItemWithIconPresenter(menuIconsCache)
            }
        }
        setHeaderPresenterSelector(storageHeaderPresenterSelector)

        setSearchAffordanceColors(UtcDates.K0(requireContext()))

        val rowController = ListRowPresenter()
        adapter = ArrayObjectAdapter(rowController)

        setOnSearchClickedListener(View.OnClickListener {
            router.openSearch("")
        })

        headersSupportFragment.run {
            view?.run {
                // The TransitionDrawable background must be set here, before the transition
                // listener below is constructed, because that listener casts it once at
                // construction and would throw otherwise.
                setBackgroundResource(R.drawable.animation_menu_background)
                findViewById<View>(R.id.fade_out_edge)
                        ?.setBackgroundResource(android.R.color.transparent)
            }
            verticalGridView.setBackgroundResource(android.R.color.transparent)
        }
        setBrowseTransitionListener(object : BrowseSupportFragment.BrowseTransitionListener() {
            val transitionDrawable = (headersSupportFragment.view?.background as TransitionDrawable)

            override fun onHeadersTransitionStart(startTransition: Boolean) {
                transitionRunning = true
                // startTransition true means the headers are being shown, so the drawable reverses
                // to its first layer over 500 ms; false means they are hiding, so it moves to the
                // second layer.
                transitionState = if (startTransition) {
                    transitionDrawable.reverseTransition(500)
                    TransitionState.START
                } else {
                    transitionDrawable.startTransition(500)
                    TransitionState.END
                }
            }

            override fun onHeadersTransitionStop(startTransition: Boolean) {
                transitionRunning = false
                if (exitPending) {
                    exitPending = false
                    showExitConfirmation()
                }
            }
        })
        // Applies any transitionState restored in onCreate to the freshly set background.
        resetHeaderTransition()

        headersSupportFragment.setOnHeaderClickedListener(object : HeadersSupportFragment.OnHeaderClickedListener {
            override fun onHeaderClicked(viewHolder: RowHeaderPresenter.ViewHolder?, row: Row?) {
                // A click on a header while the headers are shown and not moving hides them and
                // moves focus into the content fragment's view; without a content view nothing
                // happens.
                if (headersEnabled && isShowingHeaders && !isInHeadersTransition) {
                    mainFragment?.view?.run {
                        startHeadersTransition(false)
                        requestFocus()
                    }
                }
            }
        })
    }

    /**
     * Replaces all rows; a null list or a null item throws at the !! checks.
     */
    override fun setMenu(menuItems: List<MenuItem?>?) {
        (adapter as ArrayObjectAdapter).clear()
        for (item in menuItems!!) {
            (adapter as ArrayObjectAdapter).add(MenuRow(item!!))
        }
    }

    /**
     * Returns true when the press is consumed. With headers shown and nothing in
     * guided_step_container, it shows or schedules the exit confirmation; with headers hidden, the
     * content fragment decides, and false leaves the press to the caller.
     */
    override fun onBackPressed(): Boolean {
        return if (isShowingHeaders) {
            val currentFrag = requireActivity().supportFragmentManager.findFragmentById(R.id.guided_step_container)
            if (currentFrag is ExitConfirmationFragment) {
                // do nothing if exit confirmation dialog is being shown right now
                return false
            } else if (currentFrag != null) {
                // some other fragment is shown over the menu
                return false
            } else {
                if (transitionRunning) {
                    // the headers transition is still running,
                    // so show an exit confirmation dialog once it stops
                    exitPending = true
                } else {
                    // show an exit confirmation dialog right away
                    showExitConfirmation()
                    exitPending = false
                }
                true
            }
        } else {
            // forward the back press to the current main fragment
            (mainFragment as? BackButtonPressedListener)?.onBackPressed() ?: false
        }
    }

    override fun setSelectedPosition(position: Int) {
        setSelectedPosition(position, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            transitionState = savedInstanceState.getSerializable("transition_state") as TransitionState
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called after the view is torn down. The content fragment of the selected row goes with it,
     * so no destroyed view stays reachable through it; a new one is created for the selected row
     * when the view is created again.
     */
    override fun releaseMainFragment() {
        mainFragment?.let { childFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss() }
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag so that a back press after resume shows the confirmation at once instead
        // of waiting for a stop callback; then reapplies the drawable state.
        transitionRunning = false
        resetHeaderTransition()
    }

    override fun setTitle(title: String?) {
        super<MvpBrowseFragment>.setTitle(title)
    }

    override fun restartApp() {
        router.restartApp()
    }

    override fun navigate(lambda: Router.() -> Unit) {
        // Runs the lambda with the router as its receiver.
        router.lambda()
    }

    override fun showErrorFragment() {
        router.showError()
    }

    override fun setHeadersState(state: Int) {
        super.setHeadersState(state)
        // Header clicks stay on for the enabled and hidden states; any other state turns them off.
        headersEnabled = state == BrowseSupportFragment.HEADERS_ENABLED || state == BrowseSupportFragment.HEADERS_HIDDEN
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("transition_state", transitionState)
    }

    /**
     * Serializable so it can be stored with putSerializable in the saved Bundle.
     */
    enum class TransitionState : Serializable {
        START,
        END
    }

}
