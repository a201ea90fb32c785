/*
 * Assembles the domain dependencies aggregator from six providers that CompatInjectionManager can
 * already reach. Each provider is found with its own filter predicate and cast to the interface
 * that filter tests. It is then passed through UtcDates.C and handed to the generated aggregator's
 * constructor. Nothing is cached here: every getComponent call repeats the lookups and builds a
 * new aggregator.
 */
package com.tordaria.zabava

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.v2.aggregators.DaggerDomainDependenciesAggregator
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.analytic.di.IAnalyticsProvider
import ru.rt.video.app.billing.api.di.IBillingFeatureProvider
import ru.rt.video.app.di.INetworkProvider
import ru.rt.video.app.utils.di.IUtilsProvider

class DomainDependenciesAggregatorHolder : IHasComponent<Any> {
    /**
     * The key comes from the class name, so all instances of this holder report the same key.
     */
    override fun getKey(): String = this::class.java.toString()
    override fun getComponent(): Any {
        // Each cast type is the interface its filter checks for, so a component the filter
        // accepted always passes the cast.
        val androidComponent = CompatInjectionManager.findComponent(Build14AndroidComponentFilter()) as IAndroidComponent
        val networkProvider = CompatInjectionManager.findComponent(Build14NetworkProviderFilter()) as INetworkProvider
        val utilitiesProvider = CompatInjectionManager.findComponent(Build14UtilitiesProviderFilter()) as IUtilitiesProvider
        val utilsProvider = CompatInjectionManager.findComponent(Build12UtilsProviderFilter()) as IUtilsProvider
        val billingFeatureProvider = CompatInjectionManager.findComponent(Build12BillingFeatureProviderFilter()) as IBillingFeatureProvider
        val analyticsProvider = CompatInjectionManager.findComponent(Build12AnalyticsProviderFilter()) as IAnalyticsProvider
        UtcDates.C(androidComponent, IAndroidComponent::class.java)
        UtcDates.C(networkProvider, INetworkProvider::class.java)
        UtcDates.C(utilitiesProvider, IUtilitiesProvider::class.java)
        UtcDates.C(utilsProvider, IUtilsProvider::class.java)
        UtcDates.C(billingFeatureProvider, IBillingFeatureProvider::class.java)
        UtcDates.C(analyticsProvider, IAnalyticsProvider::class.java)
        // build component
        return DaggerDomainDependenciesAggregator(
            androidComponent,
            networkProvider,
            utilitiesProvider,
            utilsProvider,
            billingFeatureProvider,
            analyticsProvider
        )
    }
}
