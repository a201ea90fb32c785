/*
 * Guided step fragment that closes on D-pad left or back and reports closing through
 * onGuidedStepClosedCallback. It registers itself with the hosting BaseActivity for D-pad keys
 * while resumed.
 */
package com.tordaria.zabava.ui.common.moxy.leanback

import android.view.KeyEvent
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.DpadKeyListener
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

abstract class MvpDpadGuidedStepFragment : MvpGuidedStepFragment(),
    DpadKeyListener {

    /**
     * Default does nothing; it runs both when the guided steps finish and before the key-driven
     * back press.
     */
    var onGuidedStepClosedCallback: () -> Unit = {}

    override fun onDestroyView() {
        super.onDestroyView()
        destroyViews()
    }

    override fun finishGuidedStepSupportFragments() {
        super.finishGuidedStepSupportFragments()
        onGuidedStepClosedCallback()
    }

    override fun onDpadKeyUp(keyCode: Int, event: KeyEvent?) = when(keyCode) {
        KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_BACK -> {
            onGuidedStepClosedCallback()
            requireActivity().onBackPressed()
            true // consumed
        }
        else -> false
    }

    override fun onDpadKeyDown(keyCode: Int, event: KeyEvent?)= false

    /**
     * requireActivity is cast to BaseActivity, so a host of another type throws
     * ClassCastException.
     */
    override fun onPause() {
        super.onPause()
        (requireActivity() as BaseActivity).removeDpadKeyListener(this)
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as BaseActivity).addDpadKeyListener(this)
    }

    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        analyticManager.sendScreenEvent(data)
    }
}
