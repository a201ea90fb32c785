/*
 * Screen host whose only work is setting service_list_activity as its content after BaseActivity's
 * own onCreate.
 */
package com.tordaria.zabava.ui.service.list

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.rt.video.vod.tv.R

class ServiceListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_list_activity)
    }
}
