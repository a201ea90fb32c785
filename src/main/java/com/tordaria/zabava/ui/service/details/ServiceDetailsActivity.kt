/*
 * Screen for service details whose onCreate only sets service_details_activity as its content
 * view, after the base setup.
 */
package com.tordaria.zabava.ui.service.details

import android.os.Bundle

import com.tordaria.zabava.ui.common.BaseActivity

import ru.rt.video.vod.tv.R

class ServiceDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.service_details_activity)
    }
}
