/*
 * Builds a new ConnectionStatusObserver on each get(), each backed by its own fresh PublishSubject
 * of Boolean, so observers made by separate calls share no events.
 */
package com.tordaria.zabava.dagger.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.ConnectionStatusObserver
import io.reactivex.subjects.PublishSubject
import javax.inject.Provider

class `TvUtilsModule_ProvideConnectionStatusObserver$tv_userReleaseFactory`(
  val `module`: TvUtilsModule
) : Provider<ConnectionStatusObserver> {
  override fun get(): ConnectionStatusObserver {
    val observer = ConnectionStatusObserver(PublishSubject.create<Boolean>())
    UtcDates.G(observer, "Cannot return null from a non-@Nullable @Provides method")
    return observer
  }
}
