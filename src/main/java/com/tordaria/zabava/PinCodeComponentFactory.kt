/*
 * Builds the pin-code Dagger component on demand: it finds a component implementing
 * IPinCodeDependencies through CompatInjectionManager, passes it to UtcDates.C, and wires it with
 * a new PinModule into DaggerPinCodeComponent.
 */
package com.tordaria.zabava

import com.google.android.material.datepicker.UtcDates
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.pincode.api.di.IPinCodeDependencies
import ru.rt.video.app.pincode.di.DaggerPinCodeComponent
import ru.rt.video.app.pincode.di.PinModule

class PinCodeComponentFactory : IHasComponent<Any> {
    override fun getComponent(): Any {
        val dependencies =
            CompatInjectionManager.findComponent(PinCodeDependenciesFinder()) as IPinCodeDependencies
        // getComponent keeps no state, so each call creates a new module and a new component.
        val module = PinModule()
        UtcDates.C(dependencies, IPinCodeDependencies::class.java)
        return DaggerPinCodeComponent(module, dependencies)
    }

    /**
     * Key is "class com.tordaria.zabava.PinCodeComponentFactory", the same for every instance.
     */
    override fun getKey() = javaClass.toString()
}
