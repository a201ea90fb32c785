/*
 * Navigation command that opens the push message from a profile switch; a null message is passed
 * on unchanged.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.push.PushMessage

class ShowSwitchPushMessageRoute(private val message: PushMessage?) : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.openPushMessage(message)
    }
}
