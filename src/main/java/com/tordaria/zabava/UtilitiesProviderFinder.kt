/*
 * Predicate that accepts a component exactly when it implements IUtilitiesProvider and prints as
 * that interface's name.
 */
package com.tordaria.zabava

import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider

class UtilitiesProviderFinder : Function1<Any, Boolean> {
    override fun invoke(component: Any) = component is IUtilitiesProvider

    override fun toString() = IUtilitiesProvider::class.java.simpleName
}
