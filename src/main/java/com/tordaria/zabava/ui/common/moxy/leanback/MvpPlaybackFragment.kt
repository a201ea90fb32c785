/*
 * Binds a Leanback playback fragment's lifecycle to a Moxy delegate manager and to screen
 * analytics. Every lifecycle callback forwards to mvpDelegate. The last ScreenAnalytic.Data is
 * kept in analyticData and survives recreation through the saved-state Bundle. Subclasses supply
 * releasePlaybackViews, which runs at the end of onDestroyView.
 */
package com.tordaria.zabava.ui.common.moxy.leanback

import android.os.Bundle
import android.view.View
import androidx.leanback.app.PlaybackSupportFragment
import com.evernote.android.state.StateSaver
import com.tordaria.zabava.ui.common.moxy.MvpDelegateManager
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.vod.tv.R

// Base class for Leanback playback screens.
abstract class MvpPlaybackFragment : PlaybackSupportFragment(), AnalyticView {
    lateinit var analyticManager: AnalyticManager

    /**
     * True once sendAnalytic has run since the last onStop; trackBackPress checks it so that a
     * back press does not duplicate that event.
     */
    var analyticSent: Boolean = false
    var analyticData: ScreenAnalytic.Data? = null

    var mvpDelegate: MvpDelegateManager<out MvpPlaybackFragment> = MvpDelegateManager(this)

    override fun trackBackPress() {
        // When nothing has been sent since the last stop, for example after a stop and start with
        // no new sendAnalytic call, the stored data is sent again; with no stored data it does
        // nothing.
        if (!analyticSent) analyticData?.let { analyticManager.sendScreenEvent(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StateSaver.restoreInstanceState(this, savedInstanceState)
        // Reads the value written under the same key in onSaveInstanceState; as? yields null on
        // first creation, when there is no saved state.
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
        // Called after super.onDestroyView, so subclasses release their playback view references
        // once the base teardown has finished.
        releasePlaybackViews()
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

    fun getPlaybackControlsDock(): View? {
        return view?.findViewById(R.id.playback_controls_dock)
    }

    abstract fun releasePlaybackViews()
}
