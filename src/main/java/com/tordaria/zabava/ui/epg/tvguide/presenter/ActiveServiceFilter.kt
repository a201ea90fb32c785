/*
 * Keeps only services whose active flag is set, for use as an RxJava filter.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Predicate
import ru.rt.video.app.networkdata.data.Service

internal object ActiveServiceFilter : Predicate<Service> {
    override fun test(service: Service): Boolean = service.active
}
