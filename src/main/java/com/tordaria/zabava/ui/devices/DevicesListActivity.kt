/*
 * Hosts DevicesListFragment in the container view and forwards back presses to it. On first
 * creation it reads ARG_SWITCH_DEVICE from the intent. In switch mode it also passes ARG_LOGIN and
 * ARG_PASSWORD to the fragment. Otherwise only a false flag is passed.
 */
package com.tordaria.zabava.ui.devices

import android.os.Bundle

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.devices.view.DevicesListFragment

import ru.rt.video.vod.tv.R

class DevicesListActivity : BaseActivity() {

    override fun isIntentRestoreEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.devices_list_activity)

        // On recreation the fragment manager restores the existing fragment, so adding a new one
        // only when there is no saved state avoids stacking a duplicate.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = if (intent.getBooleanExtra("ARG_SWITCH_DEVICE", false)) {
                // In switch mode both credentials are required. If either extra is missing, the !!
                // throws before any fragment is added.
                val login = intent.getStringExtra("ARG_LOGIN")!!
                val password = intent.getStringExtra("ARG_PASSWORD")!!
                DevicesListFragment().apply {
                    UtcDates.P2(
                        this,
                        "ARG_SWITCH_DEVICE" to true,
                        "ARG_LOGIN" to login,
                        "ARG_PASSWORD" to password
                    )
                }
            } else {
                DevicesListFragment().apply {
                    UtcDates.P2(
                        this,
                        "ARG_SWITCH_DEVICE" to false
                    )
                }
            }
            transaction.add(R.id.container, fragment, null)
            transaction.commit()
        }
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        // If the fragment returns true it has handled the back press, and the activity stops
        // there. Otherwise the default back behavior runs.
        if (currentFragment is BackButtonPressedListener && currentFragment.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }
}
