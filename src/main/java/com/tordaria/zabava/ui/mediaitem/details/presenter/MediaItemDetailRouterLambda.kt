/*
 * Handles a click on a detail entry. With a filter item it opens the media item list screen with
 * that filter; otherwise it opens search.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import android.content.Intent
import com.tordaria.zabava.ui.mediaitem.list.FilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.MediaItemListActivity
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemDetail
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Person

/**
 * Обработчик нажатия на MediaItemDetail в MediaItemDetailsPresenter.
 */
class MediaItemDetailRouterLambda(val presenter: MediaItemDetailsPresenter,
                          val filterItem: FilterDataItem?,
                          val mediaItemDetail: MediaItemDetail): ((Router) -> Unit) {
    override fun invoke(router: Router) {
        if (filterItem != null) {
            val mediaInfo = presenter.mediaDataHolder.mediaItemFullInfo
            // Uses the first genre of the presenter's held item. With no item, no genres or a null
            // category, 0 is sent.
            val defaultCategoryId = mediaInfo?.genres?.firstOrNull()?.defaultCategoryId ?: 0
            val activity = router.context

            val intent = Intent(activity, MediaItemListActivity::class.java)
            intent.putExtra("EXTRA_CATEGORY_ID", defaultCategoryId)
            intent.putExtra("EXTRA_FILTER_DATA_ITEM", filterItem)
            // The intent is logged through the router before the router's held activity starts it.
            router.logStartActivity(intent)
            router.activityHolder.activity.startActivity(intent)

        } else {
            val payload = mediaItemDetail.payload
            // A Person payload is searched by the person's name; any other payload is searched by
            // the entry's text.
            router.openSearch(if (payload is Person) payload.name else mediaItemDetail.text)
        }
    }
}
