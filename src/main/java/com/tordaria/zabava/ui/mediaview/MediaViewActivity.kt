/*
 * Hosts the media view screen by inflating its layout, and offers a lazily built cache of views
 * looked up by id.
 */
package com.tordaria.zabava.ui.mediaview

import android.os.Bundle
import android.view.View
import com.tordaria.zabava.ui.common.BaseActivity
import ru.rt.video.vod.tv.R

class MediaViewActivity : BaseActivity() {

    @JvmField
    var viewCache: HashMap<Int, View?>? = null

    /**
     * Creates the map on first use. A null result from findViewById is stored but still counts as
     * a miss, so the next call searches again.
     */
    fun getCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.media_view_activity)
    }
}
