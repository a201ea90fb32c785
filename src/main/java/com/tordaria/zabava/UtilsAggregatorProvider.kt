/*
 * Builds the utils dependencies aggregator from two registered components, the Android component
 * and the core component provider. Both are located by CompatInjectionManager predicate lookups
 * and cast to their interfaces. Each is then passed with its interface class to UtcDates.C. The
 * two go to the generated DaggerUtilsDependenciesAggregator constructor with no trailing null. The
 * lookups repeat on every getComponent call.
 */
package com.tordaria.zabava

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider
import com.tordaria.zabava.dagger.v2.aggregators.DaggerUtilsDependenciesAggregator
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager

class UtilsAggregatorProvider : IHasComponent<Any> {
    /**
     * Java's Class.toString gives the word class plus the qualified name, so one key covers every
     * instance.
     */
    override fun getKey() = javaClass.toString()

    override fun getComponent(): Any {
        val cim = CompatInjectionManager
        // Lookup predicates; toString names the searched type
        val androidComponent = cim.findComponent(object : (Any) -> Boolean {
            // The predicate uses an is-check, so implementations and subtypes of IAndroidComponent
            // match.
            override fun invoke(component: Any): Boolean = component is IAndroidComponent
            override fun toString(): String = IAndroidComponent::class.java.simpleName
        }) as IAndroidComponent
        val coreComponentProvider = cim.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is ICoreComponentProvider
            override fun toString(): String = ICoreComponentProvider::class.java.simpleName
        }) as ICoreComponentProvider
        UtcDates.C(androidComponent, IAndroidComponent::class.java)
        UtcDates.C(coreComponentProvider, ICoreComponentProvider::class.java)
        // Arguments are positional, with the Android component first and the core component
        // provider second.
        return DaggerUtilsDependenciesAggregator(
            androidComponent,
            coreComponentProvider
        )
    }
}
