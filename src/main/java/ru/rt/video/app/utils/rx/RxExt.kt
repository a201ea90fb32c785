package ru.rt.video.app.utils.rx

import io.reactivex.Single

/** Subscribes on the io scheduler and delivers the result on the main thread. */
fun <T> Single<T>.singleIoToMain(schedulers: RxSchedulersAbs): Single<T> =
    subscribeOn(schedulers.io).observeOn(schedulers.mainThreadScheduler)
