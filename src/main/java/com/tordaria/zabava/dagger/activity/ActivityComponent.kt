package com.tordaria.zabava.dagger.activity

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tordaria.zabava.dagger.application.IPinCodeNavigatorProxyProvider
import com.tordaria.zabava.receiver.UpdateAppHandler
import com.tordaria.zabava.ui.reminders.notification.ReminderNotificationManager
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.TvPreferences
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.billing.api.IBillingManager
import ru.rt.video.app.push.PushNotificationReceiver
import ru.rt.video.app.push.api.IResponseNotificationManager

/**
 * Besides what IPinCodeNavigatorProxyProvider declares, hands BaseActivity its dependencies.
 */
interface ActivityComponent : IPinCodeNavigatorProxyProvider {
    fun billingManager(): IBillingManager
    fun reminderNotificationManager(): ReminderNotificationManager
    fun responseNotificationManager(): IResponseNotificationManager
    fun pushNotificationReceiver(): PushNotificationReceiver
    fun broadcastManager(): LocalBroadcastManager
    fun corePreferences(): CorePreferences
    fun tvPreferences(): TvPreferences
    fun updateAppHandler(): UpdateAppHandler
    fun analyticManager(): AnalyticManager
}
