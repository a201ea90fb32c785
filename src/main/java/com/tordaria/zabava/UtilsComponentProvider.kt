/*
 * Builds the utils component from one registered object that implements IUtilsDependencies, found
 * through a CompatInjectionManager predicate lookup. The object is cast, passed with its interface
 * class to UtcDates.C, and then given to DaggerUtilsComponent with a new UtilsModule and a
 * trailing null.
 */
package com.tordaria.zabava

import com.google.android.material.datepicker.UtcDates
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.utils.di.DaggerUtilsComponent
import ru.rt.video.app.utils.di.IUtilsDependencies
import ru.rt.video.app.utils.di.UtilsModule

class UtilsComponentProvider : IHasComponent<Any> {
    /**
     * The key is the class string, so it is shared by all instances.
     */
    override fun getKey() = javaClass.toString()

    override fun getComponent(): Any {
        val cim = CompatInjectionManager
        // Lookup predicate; toString names the searched type
        val dependenciesProvider = cim.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is IUtilsDependencies
            override fun toString(): String = IUtilsDependencies::class.java.simpleName
        }) as IUtilsDependencies
        // A new UtilsModule is built on each call, so returned components never share one module.
        val utilsModule = UtilsModule()
        UtcDates.C(dependenciesProvider, IUtilsDependencies::class.java)
        return DaggerUtilsComponent(utilsModule, dependenciesProvider, null)
    }
}
