package com.tordaria.zabava.ui.mediaitem.list

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.rt.video.vod.tv.R

/**
 * Hosts MediaItemListFragment (placed by the media_item_list_activity layout). Its presenter is
 * set up from this activity's EXTRA_COLLECTION_ID / EXTRA_CATEGORY_ID / EXTRA_GENRE_ID /
 * EXTRA_FROM_TARGET / EXTRA_FILTER_DATA_ITEM extras.
 */
class MediaItemListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.media_item_list_activity)
    }
}
