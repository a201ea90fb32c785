/*
 * Base for Leanback vertical grid screens with a header that wires each lifecycle callback to a
 * Moxy delegate manager and handles screen analytics. sendAnalytic stores the data, sends it and
 * sets analyticSent. onStop clears that flag, and trackBackPress resends the stored data only
 * while it is clear. The data is saved to and restored from the instance-state Bundle, and
 * onDestroyGridView runs after the view is destroyed.
 */
package com.tordaria.zabava.ui.common.moxy.leanback

import android.os.Bundle
import com.evernote.android.state.StateSaver
import com.tordaria.zabava.ui.VerticalGridFragmentWithHeader
import com.tordaria.zabava.ui.common.moxy.MvpDelegateManager
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

// Base class for Leanback vertical grid screens with header.
abstract class MvpVerticalGridFragmentWithHeader : VerticalGridFragmentWithHeader(), AnalyticView {
    lateinit var analyticManager: AnalyticManager

    var analyticSent: Boolean = false
    var analyticData: ScreenAnalytic.Data? = null

    /**
     * Declared as val, so the manager created for this instance cannot be replaced.
     */
    val mvpDelegate = MvpDelegateManager(this)

    override fun trackBackPress() {
        if (!analyticSent) analyticData?.let { analyticManager.sendScreenEvent(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StateSaver.restoreInstanceState(this, savedInstanceState)
        analyticData =
            savedInstanceState?.getSerializable("screen_analytic_key") as? ScreenAnalytic.Data
        mvpDelegate.getMvpDelegate().onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        mvpDelegate.onFragmentResume()
    }

    override fun onStop() {
        mvpDelegate.detachDelegate()
        // Reset after detaching, so a back press in the next start cycle resends the stored data
        // unless sendAnalytic runs first.
        analyticSent = false
        super.onStop()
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

    override fun onDestroy() {
        mvpDelegate.destroyIfRemoved()
        super.onDestroy()
    }

    override fun onDestroyView() {
        mvpDelegate.detachAndDestroyView()
        super.onDestroyView()

        onDestroyGridView()
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        this.analyticData = data
        analyticManager.sendScreenEvent(data)
        analyticSent = true
    }
}
