/*
 * Router action that opens the given channel, passing 0 as the second argument of
 * Router.openChannel.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Channel

internal class ChannelClickedRouterAction(val channel: Channel) : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.openChannel(channel, 0)
    }
}
