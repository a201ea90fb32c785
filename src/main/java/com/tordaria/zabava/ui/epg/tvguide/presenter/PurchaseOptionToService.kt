/*
 * Maps a purchase option to a request for its service through the EpgPresenter's service
 * interactor.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.Single
import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.Service

internal class PurchaseOptionToService(private val presenter: EpgPresenter) : Function<PurchaseOption, Single<Service>> {
    /**
     * serviceId is force-unwrapped, so an option without one throws NullPointerException here.
     */
    override fun apply(option: PurchaseOption): Single<Service> = presenter.serviceInteractor.getService(option.serviceId!!)
}
