/*
 * Exposes session error responses as an Observable and session refresh as a Completable.
 */
package ru.rt.video.app.push.api.events

import io.reactivex.Completable
import io.reactivex.Observable
import ru.rt.video.app.networkdata.data.ErrorResponse

interface ISessionEvents {
    val errorEvents: Observable<ErrorResponse>
    val sessionRefresh: Completable
}
