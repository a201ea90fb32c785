/*
 * Predicate that accepts a component exactly when it implements IUtilsProvider; toString names
 * that interface.
 */
package com.tordaria.zabava

import ru.rt.video.app.utils.di.IUtilsProvider

class Build12UtilsProviderFilter : ((Any) -> Boolean) {
    override fun invoke(component: Any): Boolean = component is IUtilsProvider

    override fun toString(): String = IUtilsProvider::class.java.simpleName
}
