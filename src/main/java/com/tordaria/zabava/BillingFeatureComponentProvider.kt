/*
 * Builds the billing feature component from one registered object that implements
 * IBillingFeatureDependencies, found by a predicate lookup through CompatInjectionManager. The
 * found object is cast, passed with its interface class to UtcDates.C, and then given with a new
 * module to DaggerBillingFeatureComponent.
 */
package com.tordaria.zabava

import com.google.android.material.datepicker.UtcDates
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.billing.api.di.IBillingFeatureDependencies
import ru.rt.video.app.billing.di.BillingFeatureModule
import ru.rt.video.app.billing.di.DaggerBillingFeatureComponent

class BillingFeatureComponentProvider : IHasComponent<Any> {
    /**
     * The key is Java's class string, so it is the same for every instance of this class.
     */
    override fun getKey() = javaClass.toString()

    override fun getComponent(): Any {
        val cim = CompatInjectionManager
        // Lookup predicate; toString names the searched type
        val dependenciesProvider = cim.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean =
                component is IBillingFeatureDependencies
            override fun toString(): String = IBillingFeatureDependencies::class.java.simpleName
        }) as IBillingFeatureDependencies
        // A new BillingFeatureModule is created on each getComponent call, so returned components
        // never share a module instance.
        val module = BillingFeatureModule()
        UtcDates.C(dependenciesProvider, IBillingFeatureDependencies::class.java)
        return DaggerBillingFeatureComponent(module, dependenciesProvider)
    }
}
