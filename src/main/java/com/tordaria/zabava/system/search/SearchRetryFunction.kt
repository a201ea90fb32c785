/*
 * Reruns the same search after the session renewal, from offset 0 with the handler's query and
 * limit, whatever the renewal's Boolean result.
 */
package com.tordaria.zabava.system.search

import io.reactivex.SingleSource
import io.reactivex.functions.Function

import ru.rt.video.app.networkdata.data.SearchResponse

class SearchRetryFunction(
    private val parent: SearchErrorHandler
) : Function<Boolean, SingleSource<SearchResponse>> {
    override fun apply(refreshSuccessful: Boolean): SingleSource<SearchResponse> =
        parent.provider.searchInteractor.search(
            parent.query,
            0,
            limit = parent.limit
        )
}
