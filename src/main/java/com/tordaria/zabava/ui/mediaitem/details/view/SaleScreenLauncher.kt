/*
 * Opens SaleScreenActivity for a media item and a recommendation block, as a callback that takes
 * the router as an untyped argument. Both the argument and the block are cast with as, so an
 * argument that is not a Router, or a block that is not a ShelfMediaBlock, throws
 * ClassCastException before anything starts.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import android.content.Intent
import com.tordaria.zabava.ui.salescreen.SaleScreenActivity
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.mediaview.MediaBlock
import ru.rt.video.app.networkdata.data.mediaview.ShelfMediaBlock

class SaleScreenLauncher(
    private val info: MediaItemFullInfo,
    private val block: MediaBlock
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val router = it as Router
        val shelfBlock = block as ShelfMediaBlock
        val intent = Intent(
            router.activityHolder.activity, SaleScreenActivity::
            class.java
        )
            .putExtra(
                "EXTRA_SALE_SCREEN_MEDIA_ITEM",
                info
            )
            .putExtra(
                "EXTRA_SALE_SCREEN_RECOMMENDATION_BLOCK",
                shelfBlock
            )
        // Request code 100 routes the result back to the router's current activity.
        router.activityHolder.activity.startActivityForResult(intent, 100)
    }
}
