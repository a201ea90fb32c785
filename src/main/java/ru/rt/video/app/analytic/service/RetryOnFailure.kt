/*
 * Maps any Throwable to a Single emitting retry(), like RetryOnError but dropping the error
 * without logging it.
 */
package ru.rt.video.app.analytic.service

import androidx.work.ListenableWorker

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object RetryOnFailure : Function<Throwable, SingleSource<out ListenableWorker.Result>> {
    override fun apply(t: Throwable): SingleSource<out ListenableWorker.Result> {
        return Single.just(ListenableWorker.Result.retry())
    }
}
