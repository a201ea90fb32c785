/*
 * Shows the media positions list screen by letting BaseActivity set up first and then inflating
 * its layout.
 */
package com.tordaria.zabava.ui.mediapositions

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.rt.video.vod.tv.R

class MediaPositionListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.media_positions_list_activity)
    }
}
