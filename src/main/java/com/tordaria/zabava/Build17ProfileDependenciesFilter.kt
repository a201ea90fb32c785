/*
 * Predicate that accepts a component exactly when it implements IProfileDependencies; toString
 * names that interface.
 */
package com.tordaria.zabava

import ru.rt.video.app.profile.api.di.IProfileDependencies

class Build17ProfileDependenciesFilter : ((Any) -> Boolean) {
    override fun invoke(component: Any): Boolean = component is IProfileDependencies

    override fun toString(): String = IProfileDependencies::class.java.simpleName
}
