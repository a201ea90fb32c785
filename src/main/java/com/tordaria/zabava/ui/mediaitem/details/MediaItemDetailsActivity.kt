/*
 * Opens the details screen for one media item. createFullInfoIntent packs the item and its flags
 * into intent extras, onCreate lays out the screen whose fragment reads them, and onActivityResult
 * hands a season picked on the seasons screen back to that fragment, found by its tag.
 */
package com.tordaria.zabava.ui.mediaitem.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.mediaitem.details.view.MediaItemDetailsFragment
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.MediaItemType
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.vod.tv.R

/**
 * Hosts MediaItemDetailsFragment (placed by the media_item_details_activity layout), which reads
 * its item from this activity's intent extras.
 */
class MediaItemDetailsActivity : BaseActivity() {

    companion object {
        fun createFullInfoIntent(mediaItem: MediaItemFullInfo, context: Context, fromMenu: Boolean = false): Intent =
            Intent(context, MediaItemDetailsActivity::class.java).apply {
                putExtra("EXTRA_MEDIA_ITEM_ID", mediaItem.id)
                // True only when the item's type is SERIES; any other type gives false.
                putExtra("EXTRA_IS_SERIAL", mediaItem.type == MediaItemType.SERIES)
                putExtra("EXTRA_MEDIA_ITEM_FULL_INFO", mediaItem)
                // fromMenu defaults to false when the caller leaves it out.
                putExtra("EXTRA_FROM_MENU", fromMenu)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.media_item_details_activity)
    }

    /** Router.openSeasons asks for request code 1; the seasons screen answers with the chosen season. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // as? gives null when there is no data, no such extra or a value of another type, and the
        // check below then skips the call.
        val season = data?.getSerializableExtra("ARG_SEASON") as? Season
        // All three must hold. For example, a cancelled seasons screen returns a result other than
        // RESULT_OK, so nothing is passed on.
        if (requestCode == 1 && resultCode == RESULT_OK && season != null) {
            (supportFragmentManager.findFragmentByTag("MediaItemDetailsFragment") as? MediaItemDetailsFragment)?.onSeasonChosen(season)
        }
    }
}
