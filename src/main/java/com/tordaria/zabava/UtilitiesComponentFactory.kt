/*
 * Builds the utilities Dagger component from the registered IAndroidComponent: it looks that
 * component up with AndroidComponentFinder, passes it to UtcDates.C and wraps it with a new
 * UtilitiesModule in DaggerUtilitiesComponent.
 */
package com.tordaria.zabava

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.v2.application.DaggerUtilitiesComponent
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.UtilitiesModule
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager

class UtilitiesComponentFactory : IHasComponent<Any> {
    override fun getComponent(): Any {
        val component = CompatInjectionManager.findComponent(AndroidComponentFinder()) as IAndroidComponent
        val module = UtilitiesModule()
        UtcDates.C(component, IAndroidComponent::class.java)
        // Each call returns a new component, and the last constructor argument is null.
        return DaggerUtilitiesComponent(module, component, null)
    }

    /**
     * Key is "class com.tordaria.zabava.UtilitiesComponentFactory", the same for every instance.
     */
    override fun getKey() = javaClass.toString()
}
