/*
 * Loads one page of the user's collection from the remote API and returns its plain items with the
 * server's total count.
 */
package com.tordaria.zabava.interactors.mycollection

import io.reactivex.Single
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.SortDir

class MyCollectionInteractor(val api: IRemoteApi) {

    fun getMyCollection(
            type: String?,
            limit: Int? = 20,
            offset: Int? = null,
            filter: String? = null,
            sortBy: String? = null,
            sortDir: SortDir? = null
    ): Single<MyCollectionResult> {
        // The API takes offset before limit. A null items list becomes empty, and entries whose
        // item is null are dropped, so items can be shorter than the page.
        return api.getMyCollection(type, offset, limit, filter, sortBy, sortDir).map { (items, totalItems) ->
            MyCollectionResult(items?.mapNotNull { it.item } ?: mutableListOf(), totalItems)
        }
    }

    data class MyCollectionResult(val items: List<Any>, val totalItems: Int)
}
