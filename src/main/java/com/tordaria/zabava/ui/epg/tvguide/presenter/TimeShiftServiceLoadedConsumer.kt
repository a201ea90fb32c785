/*
 * On a successful service load, asks the view state to show the time-shift details fragment for
 * that service.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.Service

internal class TimeShiftServiceLoadedConsumer(private val presenter: EpgPresenter) :
    Consumer<Service> {
    override fun accept(service: Service) {
        presenter.viewState.showTimeShiftServiceDetailsFragment(service)
    }
}
