/*
 * Consumer that opens the details screen for a MediaItemFullInfo item and shows the no-rights
 * toast when the item is null; an item of another type fails the cast.
 */
package com.tordaria.zabava.utils

import io.reactivex.functions.Consumer

import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

class MediaItemDetailsSuccessConsumer(
        val manager: AuthorizationManager,
        val router: Router
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        val mediaItemFullInfo = t as MediaItemFullInfo?
        if (mediaItemFullInfo != null) {
            router.openMediaItemDetails(mediaItemFullInfo)
        } else {
            Toasty.makeText(router.context, manager.resourceResolver.getString(
                    R.string.you_dont_have_rights_to_open_this_content)
            ).show()
        }
    }
}
