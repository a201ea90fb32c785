/*
 * Activity for the collection screen that, after the base activity's own creation, sets the
 * my_collection_activity layout as its content.
 */
package com.tordaria.zabava.ui.mycollection

import android.os.Bundle

import com.tordaria.zabava.ui.common.BaseActivity

import ru.rt.video.vod.tv.R

class MyCollectionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_collection_activity)
    }
}
