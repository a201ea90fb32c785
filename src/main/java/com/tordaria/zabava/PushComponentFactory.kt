/*
 * Builds the push Dagger component: it finds a component implementing IPushDependencies through
 * CompatInjectionManager, passes it to UtcDates.C, and joins it with a new PushModule in
 * DaggerPushComponent.
 */
package com.tordaria.zabava

import com.google.android.material.datepicker.UtcDates
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.push.api.di.IPushDependencies
import ru.rt.video.app.push.di.DaggerPushComponent
import ru.rt.video.app.push.di.PushModule

class PushComponentFactory : IHasComponent<Any> {
    override fun getComponent(): Any {
        val dependencies =
            CompatInjectionManager.findComponent(PushDependenciesFinder()) as IPushDependencies
        val module = PushModule()
        UtcDates.C(dependencies, IPushDependencies::class.java)
        // Each call builds a new module and component, and the third constructor argument is null.
        return DaggerPushComponent(module, dependencies, null)
    }

    /**
     * Key is "class com.tordaria.zabava.PushComponentFactory", the same for every instance.
     */
    override fun getKey() = javaClass.toString()
}
