/*
 * Consumer that opens the TV player from the start for a Channel item and toasts the no-rights
 * string when the item is null. Any other item type fails the cast with ClassCastException.
 */
package com.tordaria.zabava.utils

import io.reactivex.functions.Consumer

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

class ChannelDemoSuccessConsumer(
        val manager: AuthorizationManager,
        val router: Router
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        val channel = t as Channel?
        if (channel != null) {
            router.openTvPlayerFromStart(channel)
        } else {
            Toasty.makeText(router.context, manager.resourceResolver.getString(R.string.you_dont_have_rights_to_open_this_content)).show()
        }
    }
}
