package com.tordaria.zabava.ui.common.moxy.leanback

import android.os.Bundle
import androidx.leanback.app.CustomBrowseSupportFragment
import com.evernote.android.state.StateSaver
import com.tordaria.zabava.ui.common.moxy.MvpDelegateManager
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

open class MvpBrowseFragment : CustomBrowseSupportFragment(), AnalyticView {

    lateinit var analyticManager: AnalyticManager

    var analyticSent: Boolean = false
    var analyticData: ScreenAnalytic.Data? = null
    var delegateManager: MvpDelegateManager<out MvpBrowseFragment> = MvpDelegateManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StateSaver.restoreInstanceState(this, savedInstanceState)
        // Restored so that trackBackPress can still resend the event after the fragment is
        // recreated.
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

    /**
     * The delegate is detached before super.onStop here, while the Details and GuidedStep
     * fragments call super first.
     */
    override fun onStop() {
        delegateManager.detachDelegate()
        // Cleared so that the next attach's trackBackPress resends the screen event unless
        // sendAnalytic runs first.
        analyticSent = false
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        delegateManager.onFragmentResume()
    }

    override fun onDestroy() {
        delegateManager.destroyIfRemoved()
        super.onDestroy()
    }

    override fun onDestroyView() {
        delegateManager.detachAndDestroyView()
        super.onDestroyView()
        G6()
    }

    /**
     * Stores the data for later resends and marks it sent until the next onStop.
     */
    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        this.analyticData = analyticData
        analyticManager.sendScreenEvent(analyticData)
        analyticSent = true
    }

    /**
     * Sends only when nothing was sent since the last onStop and some data was stored or restored.
     */
    override fun trackBackPress() {
        if (!analyticSent) {
            analyticData?.let { analyticManager.sendScreenEvent(it) }
        }
    }

    companion object {
        private const val ANALYTIC_DATA_KEY = "screen_analytic_key"
    }
}
