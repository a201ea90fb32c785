/*
 * Hosts the seasons screen by inflating its layout, with intent restore switched off.
 */
package com.tordaria.zabava.ui.mediaitem.seasons.view

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.rt.video.vod.tv.R

class SeasonsActivity : BaseActivity() {
    override fun isIntentRestoreEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.seasons_activity)
    }
}
