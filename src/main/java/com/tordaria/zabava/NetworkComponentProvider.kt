/*
 * Builds the network component from one registered object that implements INetworkDependencies,
 * located with a CompatInjectionManager predicate lookup. The object is cast, passed with its
 * interface class to UtcDates.C, and then given to DaggerNetworkComponent after two new modules.
 */
package com.tordaria.zabava

import com.google.android.material.datepicker.UtcDates
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.di.ApiModule
import ru.rt.video.app.di.DaggerNetworkComponent
import ru.rt.video.app.di.INetworkDependencies
import ru.rt.video.app.di.UpdateTokenModule

class NetworkComponentProvider : IHasComponent<Any> {
    /**
     * The key is the class string, so it is the same for all instances.
     */
    override fun getKey() = javaClass.toString()

    override fun getComponent(): Any {
        val cim = CompatInjectionManager
        // Lookup predicate; toString names the searched type
        val dependenciesProvider = cim.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is INetworkDependencies
            override fun toString(): String = INetworkDependencies::class.java.simpleName
        }) as INetworkDependencies
        // Both modules are created fresh on each call and go ahead of the dependencies object in
        // the constructor.
        val apiModule = ApiModule()
        val updateTokenModule = UpdateTokenModule()
        UtcDates.C(dependenciesProvider, INetworkDependencies::class.java)
        return DaggerNetworkComponent(
            apiModule,
            updateTokenModule,
            dependenciesProvider
        )
    }
}
