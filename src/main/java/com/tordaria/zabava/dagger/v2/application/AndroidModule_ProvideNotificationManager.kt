/*
 * Supplies the NotificationManager looked up from the provided context; the non-null cast makes a
 * missing service fail with an exception inside get.
 */
package com.tordaria.zabava.dagger.v2.application

import android.app.NotificationManager
import android.content.Context
import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider

class AndroidModule_ProvideNotificationManager(
	val module: AndroidModule,
	val contextProvider: Provider<Context>
) : Provider<NotificationManager> {
	override fun `get`(): NotificationManager {
		val context = contextProvider.`get`()
		val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		UtcDates.G(manager, "Cannot return null from a non-@Nullable @Provides method")
		return manager
	}
}
