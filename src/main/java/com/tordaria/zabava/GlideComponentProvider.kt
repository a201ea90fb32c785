/*
 * Builds the Glide component from one registered object that implements IGlideDependencies, found
 * by a CompatInjectionManager predicate lookup. The found object is cast and passed with its
 * interface class to UtcDates.C. It is then the only argument to DaggerGlideComponent.
 */
package com.tordaria.zabava

import com.google.android.material.datepicker.UtcDates
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.glide.di.DaggerGlideComponent
import ru.rt.video.app.glide.di.IGlideDependencies

/**
 * Unlike the other providers here, this one is typed to DaggerGlideComponent, so callers receive
 * the concrete component without casting from Any.
 */
class GlideComponentProvider : IHasComponent<DaggerGlideComponent> {
    override fun getKey() = javaClass.toString()

    override fun getComponent(): DaggerGlideComponent {
        val cim = CompatInjectionManager
        // Lookup predicate; toString names the searched type
        val dependenciesProvider = cim.findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is IGlideDependencies
            override fun toString(): String = IGlideDependencies::class.java.simpleName
        }) as IGlideDependencies
        UtcDates.C(dependenciesProvider, IGlideDependencies::class.java)
        return DaggerGlideComponent(dependenciesProvider)
    }
}
