/*
 * Builds a DeepLinkHandler around the Router from its provider each time get() is called.
 */
package com.tordaria.zabava.dagger.activity

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.DeepLinkHandler
import com.tordaria.zabava.utils.Router
import javax.inject.Provider

class `ActivityModule_ProvideDeepLinkHandler$tv_userReleaseFactory`(
    @JvmField val module: ActivityModule,
    @JvmField val routerProvider: Provider<Router>
) : Provider<DeepLinkHandler> {

    override fun get(): DeepLinkHandler {
        val router = routerProvider.get()
        // A new handler is built on each get(); this factory keeps none, so any sharing of one
        // instance has to happen outside it.
        val handler = DeepLinkHandler(router)
        // Fails with the given message if the provided instance is null
        UtcDates.G(handler, "Cannot return null from a non-@Nullable @Provides method")
        return handler
    }
}
