/*
 * Supplies the app's own PackageInfo: get takes the context from its provider and asks that
 * context's package manager about its own package name, passing GET_SIGNATURES so the result
 * carries signature data.
 */
package com.tordaria.zabava.dagger.v2.application

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider

class AndroidModule_ProvideAppPackageInfo(
	val module: AndroidModule,
	val contextProvider: Provider<Context>
) : Provider<PackageInfo> {
	override fun `get`(): PackageInfo {
		val context = contextProvider.`get`()
		val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
		UtcDates.G(packageInfo, "Cannot return null from a non-@Nullable @Provides method")
		return packageInfo
	}
}
