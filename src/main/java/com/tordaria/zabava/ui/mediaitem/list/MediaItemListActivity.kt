package com.tordaria.zabava.ui.mediaitem.list

import android.os.Bundle

import com.tordaria.zabava.ui.common.BaseActivity

import ru.rt.video.vod.tv.R

/**
 * Hosts MediaItemListFragment, which reads EXTRA_CATEGORY_ID, EXTRA_COLLECTION_ID and
 * EXTRA_FILTER_DATA_ITEM from this activity's intent; the filter screens open over it in
 * guided_step_container.
 */
class MediaItemListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.media_item_list_activity)
    }
}
