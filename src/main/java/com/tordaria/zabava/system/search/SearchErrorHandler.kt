/*
 * Decides how a failed search continues. When the error's cause is a SessionExpiredException and
 * no token-expired listener is still alive, it renews the session and reruns the search. If a live
 * listener exists, it ends with no result. Any other error passes through unchanged.
 */
package com.tordaria.zabava.system.search

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

import ru.rt.video.app.exception.SessionExpiredException
import ru.rt.video.app.networkdata.data.SearchResponse

import timber.log.Timber

class SearchErrorHandler(
    val provider: ExternalSearchProvider,
    val query: String,
    val limit: Int
) : Function<Throwable, MaybeSource<out SearchResponse>> {

    override fun apply(error: Throwable): MaybeSource<out SearchResponse> {
        if (error.cause is SessionExpiredException) {
            // A listener counts only if get() returns non-null, so cleared entries are ignored.
            return if (provider.tokenExpiredHelper.listeners.none { it.get() != null }) {
                // if there're no token expired listeners, we should refresh access token here
                provider.sessionInteractor.updateRememberMe(true)
                    .flatMap(SearchRetryFunction(this))
                    .toMaybe()
            } else {
                Timber.d("SessionExpiredException occured during search, but there're other listeners to handle it")
                Maybe.empty()
            }
        }
        return Maybe.error(error)
    }
}
