/*
 * Builds the network dependencies aggregator from four registered components: the Android
 * component, the core component provider, the utilities provider and the utils provider. Each is
 * located by a CompatInjectionManager predicate lookup and cast to its interface. It is then
 * passed, with that interface class, to UtcDates.C. The four go to the generated
 * DaggerNetworkDependenciesAggregator constructor with a trailing null. Nothing is cached here, so
 * each getComponent call repeats all four lookups, and a result of the wrong type makes its cast
 * throw.
 */
package com.tordaria.zabava

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider
import com.tordaria.zabava.dagger.v2.aggregators.DaggerNetworkDependenciesAggregator
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.utils.di.IUtilsProvider

class NetworkAggregatorProvider : IHasComponent<Any> {
    /**
     * Java's Class.toString yields the word class plus the fully qualified name, so all instances
     * share this key.
     */
    override fun getKey() = javaClass.toString()

    override fun getComponent(): Any {
        val cim = CompatInjectionManager
        // Lookup predicates; toString names the searched type
        val androidComponent = cim.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is IAndroidComponent
            override fun toString(): String = IAndroidComponent::class.java.simpleName
        }) as IAndroidComponent
        val coreComponentProvider = cim.findComponent(object : (Any) -> Boolean {
            // The predicate uses an is-check, so any object that implements ICoreComponentProvider
            // matches, including subtypes.
            override fun invoke(component: Any): Boolean = component is ICoreComponentProvider
            override fun toString(): String = ICoreComponentProvider::class.java.simpleName
        }) as ICoreComponentProvider
        val utilitiesProvider = cim.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is IUtilitiesProvider
            override fun toString(): String = IUtilitiesProvider::class.java.simpleName
        }) as IUtilitiesProvider
        val utilsProvider = cim.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is IUtilsProvider
            override fun toString(): String = IUtilsProvider::class.java.simpleName
        }) as IUtilsProvider
        UtcDates.C(androidComponent, IAndroidComponent::class.java)
        UtcDates.C(utilitiesProvider, IUtilitiesProvider::class.java)
        UtcDates.C(utilsProvider, IUtilsProvider::class.java)
        UtcDates.C(coreComponentProvider, ICoreComponentProvider::class.java)
        // Arguments are positional, in Android, utilities, utils, core order rather than lookup
        // order, with the null passed unchanged last.
        return DaggerNetworkDependenciesAggregator(
            androidComponent,
            utilitiesProvider,
            utilsProvider,
            coreComponentProvider,
            null
        )
    }
}
