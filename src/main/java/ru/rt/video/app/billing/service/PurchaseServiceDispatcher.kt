/*
 * Schedules a one-time background purchase sync that runs only once the device has a network
 * connection. WorkManager then constructs PurchaseSyncService to do the work.
 */
package ru.rt.video.app.billing.service

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

class PurchaseServiceDispatcher(private val context: Context) {

    fun enqueueSync() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = OneTimeWorkRequest.Builder(PurchaseSyncService::class.java)
            .setConstraints(constraints)
            .build()
        // Each call enqueues a new request, and nothing here stops duplicate syncs from piling up.
        WorkManager.getInstance(context).enqueue(workRequest)
    }
}
