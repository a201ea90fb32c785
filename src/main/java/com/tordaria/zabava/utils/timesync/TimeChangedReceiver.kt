/*
 * Starts a server time sync whenever its broadcast arrives. The TimeSyncController field is
 * injected inside onReceive, not at construction, and both injection and sync are skipped while
 * the stored API URLs are unset.
 */
package com.tordaria.zabava.utils.timesync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tordaria.zabava.CoreApplication
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.utils.CorePreferences
import javax.inject.Inject
import timber.log.Timber

class TimeChangedReceiver : BroadcastReceiver() {

    @Inject
    lateinit var timeSyncController: TimeSyncController

    override fun onReceive(context: Context, intent: Intent?) {
        Timber.d("${intent?.action} received, need to sync time")
        val app = context.applicationContext as CoreApplication
        // The check must come first; reading the lateinit timeSyncController without injection
        // would throw UninitializedPropertyAccessException.
        if (CorePreferences.getInstance(app).apiUrls.isSet()) {
            (app as TvApplication).tvAppComponent.injectTimeChangedReceiver(this)
            timeSyncController.syncTime()
        } else {
            Timber.w("Not able to sync time, without urls can't inject needed dependencies")
        }
    }
}
