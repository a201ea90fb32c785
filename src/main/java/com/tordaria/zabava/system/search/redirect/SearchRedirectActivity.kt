package com.tordaria.zabava.system.search.redirect

import android.os.Bundle

import com.tordaria.zabava.ui.common.BaseActivity

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.vod.tv.R

/**
 * Activity that is responsible for navigating from the global search result item to the corresponding media / tv-oriented view.
 *
 * Details:
 * In order to pass an identifier of search result item to a redirect screen we use `EXTRA_DATA_KEY` intent extra,
 * which has a string that is built with [createIntentExtraData], actual parsing is done inside the [SearchRedirectFragment].
 *
 * After the redirect is done the activity finishes.
 */
class SearchRedirectActivity : BaseActivity() {

    companion object {
        /**
         * Builds the key "<TYPE>/<id>". For example, an Epg with id 42 gives "EPG/42". The
         * fragment splits on "/" and reads the id with toIntOrNull, so only ids that parse as Int
         * lead to a redirect. Any other argument, including null, throws.
         */
        fun createIntentExtraData(searchResItem: Any?): String {
            return when (searchResItem) {
                is MediaItem -> "${SearchRedirectTargetType.MEDIA_ITEM}/${searchResItem.id}"
                is Epg -> "${SearchRedirectTargetType.EPG}/${searchResItem.id}"
                is Channel -> "${SearchRedirectTargetType.CHANNEL}/${searchResItem.id}"
                is Service -> "${SearchRedirectTargetType.SERVICE}/${searchResItem.id}"
                else -> throw IllegalArgumentException("Unknown item type: $searchResItem")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_redirect_activity)
    }
}
