/*
 * Each dispatched event schedules one background WorkManager job that runs SpyEventsSendService.
 * The job is held back until a network connection exists.
 */
package ru.rt.video.app.analytic.helpers

import android.content.Context

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import ru.rt.video.app.analytic.events.AnalyticEvent
import ru.rt.video.app.analytic.service.SpyEventsSendService

import timber.log.Timber

class SpyAnalyticsDispatcher(private val context: Context) : ISpyAnalyticsDispatcher {

    override fun dispatch(analyticsEvent: AnalyticEvent) {
        Timber.d("scheduleOfflinePositionSync")

        val workManager = WorkManager.getInstance(context)
        // With CONNECTED, the job waits until any working network is available before it runs.
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        val workRequest = OneTimeWorkRequest.Builder(SpyEventsSendService::class.java)
                .setConstraints(constraints)
                .addTag(SpyEventsSendService::class.java.name)
                .build()

        workManager.enqueue(workRequest)
    }
}
