package com.tordaria.zabava.interactors.offer

import io.reactivex.Single
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.OfferResponse

/**
 * Holds the remote API, exposed through the public api property, and loads the offer text.
 */
class OfferInteractor(val api: IRemoteApi) {

    fun getOffer(): Single<OfferResponse> = api.getOffer()
}
