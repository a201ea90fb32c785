package com.tordaria.zabava.interactors.offer

import ru.rt.video.app.api.IRemoteApi

/**
 * Holds only the remote API, exposed through the public api property.
 */
class OfferInteractor(val api: IRemoteApi)
