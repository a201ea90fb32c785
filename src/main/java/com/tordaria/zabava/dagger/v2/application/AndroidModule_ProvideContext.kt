/*
 * Wraps the Application's applicationContext in a new CustomLocalContextWrapper with the fixed
 * argument "ru" on each get; every factory here that takes a context provider receives this
 * wrapper.
 */
package com.tordaria.zabava.dagger.v2.application

import android.content.Context
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.CustomLocalContextWrapper
import javax.inject.Provider

class AndroidModule_ProvideContext(
	val module: AndroidModule
) : Provider<Context> {
	override fun `get`(): Context {
		val applicationContext = module.application.applicationContext
		val wrapper = CustomLocalContextWrapper(applicationContext, "ru")
		UtcDates.G(wrapper, "Cannot return null from a non-@Nullable @Provides method")
		return wrapper
	}
}
