/*
 * Predicate that accepts a component exactly when it implements IAndroidComponent and prints as
 * that interface's name.
 */
package com.tordaria.zabava

import com.tordaria.zabava.dagger.v2.application.IAndroidComponent

class AndroidComponentFinder : Function1<Any, Boolean> {
    override fun invoke(component: Any) = component is IAndroidComponent

    override fun toString() = IAndroidComponent::class.java.simpleName
}
