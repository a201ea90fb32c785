/*
 * Consumer that ignores its item and toasts the no-rights string, resolved through the manager, on
 * the router's context, whatever it receives.
 */
package com.tordaria.zabava.utils

import io.reactivex.functions.Consumer

import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

class SeasonsErrorConsumer(
        val manager: AuthorizationManager,
        val router: Router
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        Toasty.makeText(router.context, manager.resourceResolver.getString(R.string.you_dont_have_rights_to_open_this_content)).show()
    }
}
