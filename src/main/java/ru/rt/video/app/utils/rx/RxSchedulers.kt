/*
 * Production schedulers: the io and computation pools from RxJava and the Android main thread.
 * Tests swap these for trampoline schedulers.
 */
package ru.rt.video.app.utils.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RxSchedulers : RxSchedulersAbs() {
    override val ioScheduler: Scheduler = Schedulers.io()
    override val mainThreadScheduler: Scheduler = AndroidSchedulers.mainThread()
    override val computationScheduler: Scheduler = Schedulers.computation()
}
