/*
 * Maps any scheduler to a main-looper scheduler: the input is ignored, and a scheduler that posts
 * asynchronous messages is returned.
 */
package com.tordaria.zabava

import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

object MainThreadSchedulerFunction : Function<Scheduler, Scheduler> {
    override fun apply(scheduler: Scheduler): Scheduler {
        return AndroidSchedulers.from(Looper.getMainLooper(), true)
    }
}
