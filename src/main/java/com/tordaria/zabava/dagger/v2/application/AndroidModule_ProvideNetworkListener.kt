/*
 * Supplies a NetworkStatusListener built around a fresh PublishSubject of Boolean on every get, so
 * separate calls never share a subject; it needs no context.
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.NetworkStatusListener
import io.reactivex.subjects.PublishSubject
import javax.inject.Provider

class AndroidModule_ProvideNetworkListener(
	val module: AndroidModule
) : Provider<NetworkStatusListener> {
	override fun `get`(): NetworkStatusListener {
		val subject = PublishSubject.create<Boolean>()
		val listener = NetworkStatusListener(subject)
		UtcDates.G(listener, "Cannot return null from a non-@Nullable @Provides method")
		return listener
	}
}
