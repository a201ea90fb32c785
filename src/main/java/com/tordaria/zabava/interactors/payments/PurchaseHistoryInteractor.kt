/*
 * Holds nothing but the remote API, exposed through the public api property.
 */
package com.tordaria.zabava.interactors.payments

import ru.rt.video.app.api.IRemoteApi

class PurchaseHistoryInteractor(val api: IRemoteApi)
