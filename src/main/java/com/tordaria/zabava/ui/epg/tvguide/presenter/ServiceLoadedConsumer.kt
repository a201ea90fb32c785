/*
 * Once a service loads, asks the EpgPresenter to update its channel list and ignores the service
 * itself.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.Service

internal class ServiceLoadedConsumer(private val presenter: EpgPresenter) : Consumer<Service> {
    override fun accept(service: Service?) = presenter.updateChannelsList(true)
}
