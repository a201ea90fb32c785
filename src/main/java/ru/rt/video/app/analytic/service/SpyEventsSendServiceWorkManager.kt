package ru.rt.video.app.analytic.service

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.analytic.di.AnalyticsComponent
import ru.rt.video.app.analytic.interactor.ISpyAnalyticsInteractor

/**
 * Sends the analytics events not sent yet on WorkManager's default scheduler; any failure turns
 * into a retry without logging (RetryOnFailure).
 */
class SpyEventsSendServiceWorkManager(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    lateinit var spyAnalyticsInteractor: ISpyAnalyticsInteractor

    init {
        (CompatInjectionManager.findComponent(AnalyticsComponentFilter()) as AnalyticsComponent).inject(this)
    }

    override fun createWork(): Single<Result> =
        spyAnalyticsInteractor.getNotSentEvents()
            .toSingle(SuccessCallable)
            .onErrorResumeNext(RetryOnFailure)
}
