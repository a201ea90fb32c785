/*
 * Supplies the ApplicationInfo read straight from the provided context, with no package manager
 * query, so it needs nothing beyond the context provider.
 */
package com.tordaria.zabava.dagger.v2.application

import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider

class AndroidModule_ProvideApplicationInfo(
	val module: AndroidModule,
	val contextProvider: Provider<Context>
) : Provider<ApplicationInfo> {
	override fun `get`(): ApplicationInfo {
		val context = contextProvider.`get`()
		val applicationInfo = context.applicationInfo
		UtcDates.G(applicationInfo, "Cannot return null from a non-@Nullable @Provides method")
		return applicationInfo
	}
}
