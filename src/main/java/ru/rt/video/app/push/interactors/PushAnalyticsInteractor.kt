/*
 * Reports one push message's analytics to the backend and keeps no result: success is ignored and
 * errors are only logged.
 */
package ru.rt.video.app.push.interactors

import android.annotation.SuppressLint

import com.google.android.material.datepicker.UtcDates

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.push.PostUserMessageReportBody
import ru.rt.video.app.push.api.interactors.IPushAnalyticsInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

import timber.log.Timber

class PushAnalyticsInteractor(
    private val remoteApi: IRemoteApi,
    private val rxSchedulers: RxSchedulersAbs,
) : IPushAnalyticsInteractor {

    @SuppressLint("CheckResult")
    override fun sendPushAnalytic(messageId: String, body: PostUserMessageReportBody) {
        // The returned subscription is not kept, so the report cannot be cancelled and runs until
        // it completes or fails.
        UtcDates.c1(remoteApi.sendPushAnalytic(messageId, body), rxSchedulers)
            .subscribe({}, { Timber.e("Push analytic error $it") })
    }
}
