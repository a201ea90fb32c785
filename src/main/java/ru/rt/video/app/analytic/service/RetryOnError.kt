/*
 * Error handler for a worker's Single: it logs any Throwable, then resumes with a Single that
 * emits retry(), so the work is retried rather than failed.
 */
package ru.rt.video.app.analytic.service

import androidx.work.ListenableWorker

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

import timber.log.Timber

object RetryOnError : Function<Throwable, SingleSource<out ListenableWorker.Result>> {
    override fun apply(e: Throwable): SingleSource<out ListenableWorker.Result> {
        Timber.e(e)
        return Single.just(ListenableWorker.Result.retry())
    }
}
