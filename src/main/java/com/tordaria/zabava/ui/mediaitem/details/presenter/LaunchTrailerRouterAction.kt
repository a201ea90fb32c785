/*
 * Router action that opens the VOD player with the full info captured at construction.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.MediaItemFullInfo

internal class LaunchTrailerRouterAction(private val info: MediaItemFullInfo) : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.openVodPlayerFullInfo(info)
    }
}
