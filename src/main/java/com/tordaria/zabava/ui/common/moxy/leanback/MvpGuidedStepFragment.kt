/*
 * Base guided step fragment binding the Moxy delegate to the fragment lifecycle and implementing
 * the screen analytic view. The delegate manager is created with the fragment as a field
 * initializer, given the saved state in onCreate, attached in onResume and detached in onStop.
 * sendAnalytic records and sends the data, and trackBackPress resends it after a stop has cleared
 * analyticSent.
 */
package com.tordaria.zabava.ui.common.moxy.leanback

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import com.evernote.android.state.StateSaver
import com.tordaria.zabava.ui.common.moxy.MvpDelegateManager
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

abstract class MvpGuidedStepFragment : GuidedStepSupportFragment(), AnalyticView {

    lateinit var analyticManager: AnalyticManager

    var analyticSent: Boolean = false
    var analyticData: ScreenAnalytic.Data? = null

    /**
     * Declared as var with an out projection, so a subclass may assign a manager built for its own
     * type.
     */
    var delegateManager: MvpDelegateManager<out MvpGuidedStepFragment> = MvpDelegateManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StateSaver.restoreInstanceState(this, savedInstanceState)
        analyticData = savedInstanceState?.getSerializable(ANALYTIC_DATA_KEY) as? ScreenAnalytic.Data

        delegateManager.getMvpDelegate().onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        delegateManager.onFragmentAttach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateSaver.saveInstanceState(this, outState)
        outState.putSerializable(ANALYTIC_DATA_KEY, analyticData)
        delegateManager.saveState(outState)
    }

    override fun onStop() {
        super.onStop()
        delegateManager.detachDelegate()
        analyticSent = false
    }

    override fun onStart() {
        super.onStart()
        delegateManager.onFragmentResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        delegateManager.destroyIfRemoved()
    }

    /**
     * Teardown order: base views, then the delegate's view, then destroyViews, the hook subclasses
     * override to release their own views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        delegateManager.detachAndDestroyView()
        destroyViews()
    }

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        this.analyticData = analyticData
        analyticManager.sendScreenEvent(analyticData)
        analyticSent = true
    }

    override fun trackBackPress() {
        if (!analyticSent) {
            analyticData?.let { analyticManager.sendScreenEvent(it) }
        }
    }

    protected open fun destroyViews() {}

    companion object {
        private const val ANALYTIC_DATA_KEY = "screen_analytic_key"
    }
}
