/*
 * Builds the reminders dependencies aggregator from four providers found in CompatInjectionManager
 * plus a RemindersProviderProxy supplied through the constructor. The proxy is the only input not
 * looked up, so the same proxy object goes into every aggregator this holder builds. Each input
 * passes through UtcDates.C before the generated aggregator is constructed.
 */
package com.tordaria.zabava

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.v2.aggregators.reminders.DaggerRemindersDependenciesAggregator
import com.tordaria.zabava.dagger.v2.aggregators.reminders.RemindersProviderProxy
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.di.INetworkProvider
import ru.rt.video.app.utils.di.IUtilsProvider

/**
 * This proxy is handed straight to the aggregator on each getComponent call rather than found by a
 * filter.
 */
class RemindersDependenciesAggregatorHolder(
    val proxy: RemindersProviderProxy
) : IHasComponent<Any> {
    override fun getKey(): String = this::class.java.toString()
    override fun getComponent(): Any {
        val utilitiesProvider = CompatInjectionManager.findComponent(Build14UtilitiesProviderFilter()) as IUtilitiesProvider
        val networkProvider = CompatInjectionManager.findComponent(Build14NetworkProviderFilter()) as INetworkProvider
        val utilsProvider = CompatInjectionManager.findComponent(Build14UtilsProviderFilter()) as IUtilsProvider
        val androidComponent = CompatInjectionManager.findComponent(Build14AndroidComponentFilter()) as IAndroidComponent
        UtcDates.C(utilitiesProvider, IUtilitiesProvider::class.java)
        UtcDates.C(proxy, RemindersProviderProxy::class.java)
        UtcDates.C(networkProvider, INetworkProvider::class.java)
        UtcDates.C(utilsProvider, IUtilsProvider::class.java)
        UtcDates.C(androidComponent, IAndroidComponent::class.java)
        // build component
        return DaggerRemindersDependenciesAggregator(
            utilitiesProvider,
            proxy,
            networkProvider,
            utilsProvider,
            androidComponent,
            null
        )
    }
}
