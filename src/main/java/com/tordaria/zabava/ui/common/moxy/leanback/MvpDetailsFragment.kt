package com.tordaria.zabava.ui.common.moxy.leanback

import android.os.Bundle
import androidx.leanback.app.ExposedDetailsFragment
import com.evernote.android.state.StateSaver
import com.tordaria.zabava.ui.common.moxy.MvpDelegateManager
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

abstract class MvpDetailsFragment : ExposedDetailsFragment(), AnalyticView {

    lateinit var analyticManager: AnalyticManager

    /**
     * Created lazily, on its first use in onCreate.
     */
    val delegateManager: MvpDelegateManager<MvpDetailsFragment> by lazy {
        MvpDelegateManager(this)
    }

    /**
     * Private here, while the Browse and GuidedStep fragments expose it.
     */
    private var analyticSent: Boolean = false
    var analyticData: ScreenAnalytic.Data? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StateSaver.restoreInstanceState(this, savedInstanceState)
        // The restored data lets trackBackPress resend after recreation. It stays null if nothing
        // was saved.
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
        // Reset so the screen event is resent when the fragment returns.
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

    override fun onDestroyView() {
        super.onDestroyView()
        delegateManager.detachAndDestroyView()
        v6()
    }

    /**
     * Marks the event sent until the next onStop, so trackBackPress skips it.
     */
    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        analyticData = data
        analyticManager.sendScreenEvent(data)
        analyticSent = true
    }

    override fun trackBackPress() {
        if (!analyticSent) {
            analyticData?.let { analyticManager.sendScreenEvent(it) }
        }
    }

    companion object {
        private const val ANALYTIC_DATA_KEY = "screen_analytic_key"
    }
}
