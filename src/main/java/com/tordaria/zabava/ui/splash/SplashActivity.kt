package com.tordaria.zabava.ui.splash

import android.os.Bundle

import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.BaseActivity

import ru.rt.video.vod.tv.R

/**
 * The launcher screen. It only hosts SplashFragment, which runs the start-up and opens the main
 * screen; restarts, pushes and session expiry come back here.
 */
class SplashActivity : BaseActivity() {

    /**
     * The splash is never saved as the last screen to restore.
     */
    override fun isIntentRestoreEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)
    }

    /**
     * Back goes to SplashFragment first; it finishes the activity itself or continues the
     * start-up when the restart message is shown.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.splash_fragment)
        if (fragment !is BackButtonPressedListener || !fragment.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
