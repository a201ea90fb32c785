/*
 * Runs a purchase sync in the background under WorkManager. At construction it pulls its
 * interactor and schedulers from the billing feature component. It then waits for the interactor's
 * ticket stream and reports success. On error it asks for a retry only while purchase data is
 * still stored, and otherwise it gives up with success.
 */
package ru.rt.video.app.billing.service

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.google.android.material.datepicker.UtcDates
import io.reactivex.Single
import javax.inject.Inject
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.billing.di.BillingFeatureComponent
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class PurchaseSyncService(context: Context, parameters: WorkerParameters) : RxWorker(context, parameters) {

    @Inject
    lateinit var interactor: IBillingInteractor

    @Inject
    lateinit var rxSchedulers: RxSchedulersAbs

    init {
        // Injection runs in the constructor so both lateinit fields are set before createWork
        // reads them. It needs the billing component to be registered already.
        CompatInjectionManager.findComponent<BillingFeatureComponent>().inject(this)
    }

    override fun createWork(): Single<Result> {
        // Single.fromObservable fails if the stream completes empty or emits more than one item,
        // and that failure goes to the error branch below.
        return UtcDates.f1(Single.fromObservable(interactor.getTicketStream()), rxSchedulers)
            .map { Result.success() }
            .onErrorResumeNext {
                // On failure, retry while purchase data is still stored
                if (interactor.getPurchaseDataList().isNotEmpty()) {
                    // A retry result tells WorkManager to run this worker again later under the
                    // same network constraint.
                    Single.just(Result.retry())
                } else {
                    Single.just(Result.success())
                }
            }
    }
}
