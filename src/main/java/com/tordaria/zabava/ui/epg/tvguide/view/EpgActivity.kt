package com.tordaria.zabava.ui.epg.tvguide.view

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.rt.video.vod.tv.R

/**
 * Hosts the TV guide outside the main menu. EpgFragment reads the optional TARGET_LINK extra that
 * Router.openEpg puts on this activity's intent.
 */
class EpgActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epg_activity)
    }
}
