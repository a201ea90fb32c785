/*
 * Predicate matching any component that implements IUtilitiesProvider, whose string form is that
 * interface's simple name.
 */
package com.tordaria.zabava

import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider

class Build16UtilitiesProviderFilter : ((Any) -> Boolean) {
    override fun invoke(component: Any): Boolean = component is IUtilitiesProvider

    override fun toString(): String = IUtilitiesProvider::class.java.simpleName
}
