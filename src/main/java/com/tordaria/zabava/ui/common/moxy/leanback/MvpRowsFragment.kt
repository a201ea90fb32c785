/*
 * Gives Leanback rows screens a shared base that forwards each lifecycle callback to a Moxy
 * delegate manager and tracks screen analytics. sendAnalytic records the data and marks it sent,
 * and onStop clears that flag. trackBackPress resends the stored data only while the flag is
 * clear. analyticData is written to the saved-state Bundle and read back in onCreate, so a
 * recreated fragment can still resend it.
 */
package com.tordaria.zabava.ui.common.moxy.leanback

import android.os.Bundle
import androidx.leanback.app.RowsSupportFragment
import com.evernote.android.state.StateSaver
import com.tordaria.zabava.ui.common.moxy.MvpDelegateManager
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

// Base class for Leanback rows screens.
abstract class MvpRowsFragment : RowsSupportFragment(), AnalyticView {
    lateinit var analyticManager: AnalyticManager

    var analyticSent: Boolean = false
    var analyticData: ScreenAnalytic.Data? = null

    var mvpDelegate: MvpDelegateManager<out MvpRowsFragment> = MvpDelegateManager(this)

    override fun trackBackPress() {
        if (!analyticSent) analyticData?.let { analyticManager.sendScreenEvent(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StateSaver.restoreInstanceState(this, savedInstanceState)
        // Null when there is no saved state, so trackBackPress then sends nothing until
        // sendAnalytic runs.
        analyticData = savedInstanceState?.getSerializable("screen_analytic_key") as? ScreenAnalytic.Data
        mvpDelegate.getMvpDelegate().onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mvpDelegate.destroyIfRemoved()
        super.onDestroy()
    }

    override fun onDestroyView() {
        mvpDelegate.detachAndDestroyView()
        super.onDestroyView()
        // Called after super.onDestroyView, so subclasses release their row view references once
        // the base view teardown is done.
        releaseRowViews()
    }

    override fun onResume() {
        super.onResume()
        mvpDelegate.onFragmentAttach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateSaver.saveInstanceState(this, outState)
        outState.putSerializable("screen_analytic_key", analyticData)
        mvpDelegate.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        mvpDelegate.onFragmentResume()
    }

    override fun onStop() {
        mvpDelegate.detachDelegate()
        analyticSent = false
        super.onStop()
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        this.analyticData = data
        analyticManager.sendScreenEvent(data)
        analyticSent = true
    }

    abstract fun releaseRowViews()
}
