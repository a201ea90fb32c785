/*
 * Builds the domain Dagger component on request: it looks up an IDomainDependencies implementation
 * through CompatInjectionManager, passes it through UtcDates.C, and returns a component built from
 * it and a fresh DomainModule.
 */
package com.tordaria.zabava

import com.google.android.material.datepicker.UtcDates
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.domain.api.di.IDomainDependencies
import ru.rt.video.app.domain.interactors.di.DaggerDomainComponent
import ru.rt.video.app.domain.interactors.di.DomainModule

class DomainComponentHolder : IHasComponent<Any> {
    /**
     * The key is Class.toString of the runtime class, e.g. "class
     * com.tordaria.zabava.DomainComponentHolder", so it is the same for every instance.
     */
    override fun getKey(): String = this::class.java.toString()
    override fun getComponent(): Any {
        val dependencies = CompatInjectionManager.findComponent(Build13DomainDependenciesFilter()) as IDomainDependencies
        val module = DomainModule()
        UtcDates.C(dependencies, IDomainDependencies::class.java)
        // build component
        return DaggerDomainComponent(
            module,
            dependencies,
            null
        )
    }
}
