/*
 * Supplies the PackageManager taken directly from the provided context's packageManager property,
 * with no cast or system service lookup.
 */
package com.tordaria.zabava.dagger.v2.application

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider

class AndroidModule_ProvidePackageManager(
	val module: AndroidModule,
	val contextProvider: Provider<Context>
) : Provider<PackageManager> {
	override fun `get`(): PackageManager {
		val context = contextProvider.`get`()
		val packageManager = context.packageManager
		UtcDates.G(packageManager, "Cannot return null from a non-@Nullable @Provides method")
		return packageManager
	}
}
