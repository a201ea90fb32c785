/*
 * Turns any error in a Single of Optional into an emitted None, so failures arrive as an empty
 * value instead of an error.
 */
package ru.rt.video.app.utils.rx

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.Optional

object OnErrorResumeNone : Function<Throwable, SingleSource<None>> {
    override fun apply(t: Throwable): SingleSource<None> =
        Single.just(None)
}

fun <T> Single<Optional<T>>.onErrorResumeNone(): Single<Optional<T>> = onErrorResumeNext(OnErrorResumeNone)
