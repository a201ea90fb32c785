/*
 * Supplies the ConnectivityManager looked up from the provided context on each get; the non-null
 * cast turns a missing service into an exception rather than a null result.
 */
package com.tordaria.zabava.dagger.v2.application

import android.content.Context
import android.net.ConnectivityManager
import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider

class AndroidModule_ProvideConnectivityManager(
	val module: AndroidModule,
	val contextProvider: Provider<Context>
) : Provider<ConnectivityManager> {
	override fun `get`(): ConnectivityManager {
		val context = contextProvider.`get`()
		val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		UtcDates.G(manager, "Cannot return null from a non-@Nullable @Provides method")
		return manager
	}
}
