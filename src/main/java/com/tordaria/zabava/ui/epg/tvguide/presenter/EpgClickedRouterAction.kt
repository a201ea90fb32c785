package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

/**
 * Keeps both epg and channel, since showChannel needs the channel alongside the epg.
 */
internal class EpgClickedRouterAction(val epg: Epg, val channel: Channel) : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.showChannel(epg, channel)
    }

}
