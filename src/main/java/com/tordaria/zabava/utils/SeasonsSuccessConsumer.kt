/*
 * Consumer that opens MediaItemDetailsActivity on its seasons step for a MediaItemData item that
 * has seasons, preselecting the season with the manager's seasonId. It toasts the no-rights string
 * for null or season-less data.
 */
package com.tordaria.zabava.utils

import android.content.Intent

import com.tordaria.zabava.ui.mediaitem.details.MediaItemDetailsActivity

import io.reactivex.functions.Consumer

import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.networkdata.data.MediaItemType
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

class SeasonsSuccessConsumer(
        val manager: AuthorizationManager,
        val router: Router
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        val data = t as MediaItemData?
        if (data != null && data.hasSeasons()) {
            // First season whose id equals manager.seasonId, or null when nothing matches or
            // seasons is null; seasonId 7 with ids [5, 7] picks the second entry.
            val season = data.seasons
                    ?.items
                    ?.firstOrNull { (it.id == manager.seasonId) }
            val seasonsIntent = Intent(router.context, MediaItemDetailsActivity::class.java)
            seasonsIntent.putExtra("EXTRA_MEDIA_ITEM_ID", data.mediaItemFullInfo.id)
            // True only for SERIES items.
            seasonsIntent.putExtra("EXTRA_IS_SERIAL", data.mediaItemFullInfo.type == MediaItemType.SERIES)
            seasonsIntent.putExtra("EXTRA_MEDIA_ITEM", data.mediaItemFullInfo)
            seasonsIntent.putExtra("EXTRA_IS_NEXT_SCREEN_SEASONS", true)
            seasonsIntent.putExtra("MEDIA_ITEM_DATA", data)
            seasonsIntent.putExtra("EXTRA_SELECTED_SEASON", season)
            // Passing the intent to router.prepareIntent before startActivity means whatever it
            // sets is present at launch.
            router.prepareIntent(seasonsIntent)
            router.activityHolder.activity.startActivity(seasonsIntent)
        } else {
            Toasty.makeText(
                    router.context,
                    manager.resourceResolver.getString(R.string.you_dont_have_rights_to_open_this_content)
            ).show()
        }
    }
}
