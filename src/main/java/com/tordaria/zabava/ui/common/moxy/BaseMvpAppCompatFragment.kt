/*
 * Gives MVP fragments screen analytics that survive state saving. sendAnalytic stores the data and
 * sends it through AnalyticManager. trackBackPress sends the stored data again only if nothing was
 * sent since the last onStop. The data is written to the saved Bundle and read back in onCreate,
 * so a recreated fragment can still resend it on back press.
 */
package com.tordaria.zabava.ui.common.moxy

import android.os.Bundle
import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import moxy.MvpAppCompatFragment
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

/**
 * Base fragment that contains all common logic for all MvpAppCompatFragment
 */
abstract class BaseMvpAppCompatFragment : MvpAppCompatFragment(), AnalyticView {

    /**
     * This must be assigned before sendAnalytic or trackBackPress runs, or lateinit access throws.
     */
    lateinit var analyticManager: AnalyticManager

    private var screenAnalyticData: ScreenAnalytic.Data? = null
    private var isAnalyticSent: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The as? cast gives null when there is no saved Bundle, no entry, or an entry of another
        // type.
        screenAnalyticData = savedInstanceState?.getSerializable(ARG_SCREEN_ANALYTIC) as? ScreenAnalytic.Data
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subclasses reset their view state through releaseViewState each time the view is
        // destroyed.
        releaseViewState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(ARG_SCREEN_ANALYTIC, screenAnalyticData)
        super.onSaveInstanceState(outState)
    }

    /**
     * Method to reset fragment view state
     */
    open fun releaseViewState() {}

    override fun onStop() {
        // screen analytic is no longer considered sent
        isAnalyticSent = false
        super.onStop()
    }

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        screenAnalyticData = analyticData
        analyticManager.sendScreenEvent(analyticData)
        // back press won't send it again until the fragment stops
        isAnalyticSent = true
    }

    override fun trackBackPress() {
        // Sends nothing when the data was already sent since the last onStop, or when no data was
        // ever stored.
        if (!isAnalyticSent) {
            screenAnalyticData?.let { analyticManager.sendScreenEvent(it) }
        }
    }

    private companion object {
        private const val ARG_SCREEN_ANALYTIC = "screen_analytic_key"
    }

}
