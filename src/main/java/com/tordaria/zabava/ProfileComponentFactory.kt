/*
 * Builds the profile Dagger component: it finds a registered component with
 * Build17ProfileDependenciesFilter, casts it to IProfileDependencies, passes it to UtcDates.C and
 * combines it with a new ProfileModule in DaggerProfileComponent.
 */
package com.tordaria.zabava

import com.google.android.material.datepicker.UtcDates
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.profile.api.di.IProfileDependencies
import ru.rt.video.app.profile.di.DaggerProfileComponent
import ru.rt.video.app.profile.di.ProfileModule

class ProfileComponentFactory : IHasComponent<Any> {
    override fun getComponent(): Any {
        val dependencies =
            CompatInjectionManager.findComponent(Build17ProfileDependenciesFilter()) as IProfileDependencies
        val module = ProfileModule()
        UtcDates.C(dependencies, IProfileDependencies::class.java)
        return DaggerProfileComponent(module, dependencies, null)
    }

    /**
     * Key is "class com.tordaria.zabava.ProfileComponentFactory", the same for every instance.
     */
    override fun getKey() = javaClass.toString()
}
