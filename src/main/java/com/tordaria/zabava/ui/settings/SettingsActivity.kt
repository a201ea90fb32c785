/*
 * Shows the settings screen by inflating settings_activity in onCreate, after BaseActivity's own
 * onCreate has run.
 */
package com.tordaria.zabava.ui.settings

import android.os.Bundle

import com.tordaria.zabava.ui.common.BaseActivity

import ru.rt.video.vod.tv.R

class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
    }

}
