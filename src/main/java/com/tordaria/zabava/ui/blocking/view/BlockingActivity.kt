/*
 * Hosts the blocking layout and hands back presses to its fragment instead of the default
 * handling.
 */
package com.tordaria.zabava.ui.blocking.view

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.rt.video.vod.tv.R

class BlockingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.blocking_activity)
    }

    /**
     * Not calling super leaves closing entirely to BlockingFragment.onBackPressed.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(R.id.blocking_fragment) as BlockingFragment).onBackPressed()
    }

    override fun isIntentRestoreEnabled() = false
}
