/*
 * Base for Leanback search screens that forwards lifecycle callbacks to a Moxy delegate manager
 * and keeps the last screen analytic data across recreation through the saved-state Bundle.
 * analyticSent is cleared in onStop and checked by trackBackPress, which resends analyticData
 * while the flag is clear. Subclasses implement releaseSearchViews, which is invoked at the end of
 * onDestroyView.
 */
package com.tordaria.zabava.ui.common.moxy.leanback

import android.os.Bundle
import androidx.leanback.app.SearchSupportFragment
import com.evernote.android.state.StateSaver
import com.tordaria.zabava.ui.common.moxy.MvpDelegateManager
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

// Base class for Leanback search screens.
abstract class MvpSearchFragment : SearchSupportFragment(), AnalyticView {
    lateinit var analyticManager: AnalyticManager

    var analyticSent: Boolean = false
    var analyticData: ScreenAnalytic.Data? = null

    var mvpDelegate: MvpDelegateManager<out MvpSearchFragment> = MvpDelegateManager(this)

    override fun trackBackPress() {
        // Sends the stored data only while analyticSent is false; if analyticData is null, nothing
        // is sent.
        if (!analyticSent) analyticData?.let { analyticManager.sendScreenEvent(it) }
    }

    abstract fun releaseSearchViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StateSaver.restoreInstanceState(this, savedInstanceState)
        // Uses the same key that onSaveInstanceState writes; absent values and values of another
        // type become null.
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

        releaseSearchViews()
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
        // Cleared after the delegate detaches, so the next start cycle counts as not yet sent.
        analyticSent = false
        super.onStop()
    }
}
