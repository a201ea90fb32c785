/*
 * Returns a fresh ListenableWorker success result each time it is called.
 */
package ru.rt.video.app.analytic.service

import androidx.work.ListenableWorker

import java.util.concurrent.Callable

object SuccessCallable : Callable<ListenableWorker.Result> {
    override fun call(): ListenableWorker.Result = ListenableWorker.Result.success()
}
