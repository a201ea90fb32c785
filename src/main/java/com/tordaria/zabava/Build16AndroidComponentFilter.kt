/*
 * Predicate that accepts a component exactly when it implements IAndroidComponent; toString names
 * that interface.
 */
package com.tordaria.zabava

import com.tordaria.zabava.dagger.v2.application.IAndroidComponent

class Build16AndroidComponentFilter : ((Any) -> Boolean) {
    override fun invoke(component: Any): Boolean = component is IAndroidComponent

    override fun toString(): String = IAndroidComponent::class.java.simpleName
}
