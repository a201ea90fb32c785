/*
 * Activity that only inflates the programme details layout on creation, adding nothing to
 * BaseActivity.
 */
package com.tordaria.zabava.ui.epg.details.view

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.rt.video.vod.tv.R

class EpgDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epg_details_activity)
    }
}
