/*
 * Only holds the remote API, exposed through its public api property.
 */
package com.tordaria.zabava.interactors.dictionaries

import ru.rt.video.app.api.IRemoteApi

class VodDictionariesInteractor(val api: IRemoteApi)
