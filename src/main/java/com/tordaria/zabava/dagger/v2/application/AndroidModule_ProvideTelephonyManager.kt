/*
 * Supplies the TelephonyManager looked up through getSystemService on the provided context; a null
 * result fails at the non-null cast rather than reaching callers.
 */
package com.tordaria.zabava.dagger.v2.application

import android.content.Context
import android.telephony.TelephonyManager
import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider

class AndroidModule_ProvideTelephonyManager(
	val module: AndroidModule,
	val contextProvider: Provider<Context>
) : Provider<TelephonyManager> {
	override fun `get`(): TelephonyManager {
		val context = contextProvider.`get`()
		val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
		UtcDates.G(manager, "Cannot return null from a non-@Nullable @Provides method")
		return manager
	}
}
