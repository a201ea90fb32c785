package ru.rt.video.app.push.api.events

import io.reactivex.Completable

/**
 * Both are Completables and carry no value, only completion or error.
 */
interface IProfileEvents {
    val profileUpdate: Completable
    val profileRefresh: Completable
}
