/*
 * Screen hosting search: after base-class setup it inflates the search_activity layout and does
 * nothing else.
 */
package com.tordaria.zabava.ui.search

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.rt.video.vod.tv.R

class SearchActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_activity)
    }
}
