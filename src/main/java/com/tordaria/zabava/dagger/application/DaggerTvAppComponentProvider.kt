/*
 * Supplies the core app objects: a config provider kept for the life of this component, a new TV
 * notifications creator on each read, and a pin-code navigator taken from the router that the
 * proxy's provider returns. The Builder collects the proxy, and build() refuses to create the
 * component without it. The proxy's pinCodeNavigatorProxyProvider must be set before
 * pinCodeNavigator is first read.
 */
package com.tordaria.zabava.dagger.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.config.ConfigProvider_Factory
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider
import com.tordaria.zabava.notifications.TvNotificationsCreator
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import javax.inject.Provider
import ru.rt.video.app.pincode.api.IPinCodeNavigator
import ru.rt.video.app.push.api.PushNotificationCreator
import ru.rt.video.app.utils.IConfigProvider

class DaggerTvAppComponentProvider(val appComponentProviderProxy: AppComponentProviderProxy) :
    ICoreComponentProvider {

    /**
     * DoubleCheck keeps the first instance, so every configProvider read returns the same
     * object.
     */
    var configProviderProvider: Provider<out IConfigProvider> =
        DoubleCheck.provider(ConfigProvider_Factory.INSTANCE)

    /**
     * Reads through the configProviderProvider var, so assigning a different provider to it
     * changes what later reads return.
     */
    override val configProvider: IConfigProvider get() = configProviderProvider.get()

    override val pushNotificationCreator: PushNotificationCreator get() {
        // A new creator is made on every read; nothing is cached.
        return TvNotificationsCreator()
    }

    override val pinCodeNavigator: IPinCodeNavigator get() {
        val router = appComponentProviderProxy.pinCodeNavigatorProxyProvider!!.getRouter()
        UtcDates.G(router, "Cannot return null from a non-@Nullable component method")
        // The cast throws ClassCastException if the router is not also an IPinCodeNavigator.
        return router as IPinCodeNavigator
    }

    class Builder {
        private var appComponentProviderProxy: AppComponentProviderProxy? = null

        fun appComponentProviderProxy(appComponentProviderProxy: AppComponentProviderProxy): Builder {
            this.appComponentProviderProxy = appComponentProviderProxy
            return this
        }

        fun build(): ICoreComponentProvider {
            // Throws IllegalStateException when appComponentProviderProxy() was never called, so
            // the !! below cannot fail.
            Preconditions.checkBuilderRequirement(appComponentProviderProxy, AppComponentProviderProxy::class.java)
            return DaggerTvAppComponentProvider(appComponentProviderProxy!!)
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
