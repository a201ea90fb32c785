/*
 * Shows an empty layout and creates a LogsFragment only when there is no saved state, because
 * after recreation the fragment manager restores its fragments itself. It also registers a
 * back-stack lifecycle observer.
 */
package com.tordaria.zabava.ui.developer.logs

import android.os.Bundle

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.BackStackListenerObserver
import com.tordaria.zabava.ui.common.BaseActivity

import ru.rt.video.vod.tv.R

class LogsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty_activity)

        if (savedInstanceState == null) {
            val fragment = LogsFragment()
            UtcDates.f(supportFragmentManager, fragment, 0, 4)
        }
        lifecycle.addObserver(BackStackListenerObserver(this))
    }


}
