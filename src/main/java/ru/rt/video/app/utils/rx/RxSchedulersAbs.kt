package ru.rt.video.app.utils.rx

import io.reactivex.Scheduler

/**
 * The schedulers the app runs its Rx chains on. io, main, mainThread and io() are shorter names
 * for the same three schedulers.
 */
abstract class RxSchedulersAbs {
    abstract val ioScheduler: Scheduler
    abstract val mainThreadScheduler: Scheduler
    abstract val computationScheduler: Scheduler

    val io: Scheduler
        get() = ioScheduler

    fun io(): Scheduler = ioScheduler

    fun main(): Scheduler = mainThreadScheduler

    fun mainThread(): Scheduler = mainThreadScheduler
}
