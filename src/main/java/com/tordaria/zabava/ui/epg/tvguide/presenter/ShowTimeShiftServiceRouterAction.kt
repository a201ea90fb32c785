/*
 * Router action that opens the details of the given service; TimeShiftServiceClickedAction creates
 * it for a non-null service.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Service

internal class ShowTimeShiftServiceRouterAction(val service: Service) : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.openServiceDetails(service)
    }
}
