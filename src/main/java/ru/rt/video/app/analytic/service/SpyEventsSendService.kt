package ru.rt.video.app.analytic.service

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Scheduler
import io.reactivex.Single
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.analytic.di.AnalyticsComponent
import ru.rt.video.app.analytic.interactor.ISpyAnalyticsInteractor

/**
 * Background job that SpyAnalyticsDispatcher enqueues: sends the analytics events not sent yet. A
 * failure is logged and the job is retried later (RetryOnError).
 */
class SpyEventsSendService(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    lateinit var spyAnalyticsInteractor: ISpyAnalyticsInteractor
    lateinit var scheduler: Scheduler

    init {
        (CompatInjectionManager.findComponent(AnalyticsComponentPredicate()) as AnalyticsComponent).inject(this)
    }

    override fun createWork(): Single<Result> =
        spyAnalyticsInteractor.getNotSentEvents()
            .toSingle(SuccessCallable)
            .onErrorResumeNext(RetryOnError)

    override fun getBackgroundScheduler(): Scheduler = scheduler
}
