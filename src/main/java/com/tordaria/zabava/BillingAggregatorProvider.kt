/*
 * Builds the billing dependencies aggregator for the injection manager from four components that
 * are already registered: the Android component, the network provider, the utilities provider and
 * the utils provider. Each is found through a CompatInjectionManager predicate lookup and cast to
 * its interface. It is then passed, with that interface class, to UtcDates.C. Finally the four go
 * into the generated DaggerBillingDependenciesAggregator constructor with a trailing null. The
 * lookups run again on every getComponent call, and a result that is not of the expected type
 * makes its cast throw.
 */
package com.tordaria.zabava

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.v2.aggregators.DaggerBillingDependenciesAggregator
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.di.INetworkProvider
import ru.rt.video.app.utils.di.IUtilsProvider

class BillingAggregatorProvider : IHasComponent<Any> {
    /**
     * Java's Class.toString gives the word class plus the fully qualified name, so every instance
     * of this provider shares one key.
     */
    override fun getKey() = javaClass.toString()

    override fun getComponent(): Any {
        val cim = CompatInjectionManager
        // Lookup predicates; toString names the searched type
        val androidComponent = cim.findComponent(object : (Any) -> Boolean {
            // This is an is-check, so any component that implements the interface, directly or
            // through a subtype, satisfies the predicate.
            override fun invoke(component: Any): Boolean = component is IAndroidComponent
            override fun toString(): String = IAndroidComponent::class.java.simpleName
        }) as IAndroidComponent
        val networkProvider = cim.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is INetworkProvider
            override fun toString(): String = INetworkProvider::class.java.simpleName
        }) as INetworkProvider
        val utilitiesProvider = cim.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is IUtilitiesProvider
            override fun toString(): String = IUtilitiesProvider::class.java.simpleName
        }) as IUtilitiesProvider
        val utilsProvider = cim.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is IUtilsProvider
            override fun toString(): String = IUtilsProvider::class.java.simpleName
        }) as IUtilsProvider
        UtcDates.C(networkProvider, INetworkProvider::class.java)
        UtcDates.C(utilitiesProvider, IUtilitiesProvider::class.java)
        UtcDates.C(utilsProvider, IUtilsProvider::class.java)
        UtcDates.C(androidComponent, IAndroidComponent::class.java)
        // Arguments are positional, in network, utilities, utils, Android order, which differs
        // from the lookup order; the null is passed unchanged.
        return DaggerBillingDependenciesAggregator(
            networkProvider,
            utilitiesProvider,
            utilsProvider,
            androidComponent,
            null
        )
    }
}
