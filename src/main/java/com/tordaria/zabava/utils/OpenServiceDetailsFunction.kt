/*
 * Kotlin function object that opens the details screen of the given service through the router.
 */
package com.tordaria.zabava.utils

import ru.rt.video.app.networkdata.data.Service

class OpenServiceDetailsFunction(val router: Router) : (Service) -> Unit {
    override fun invoke(service: Service) {
        router.openServiceDetails(service)
    }
}
