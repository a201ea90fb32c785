/*
 * Predicate that accepts a component exactly when it implements ICoreComponentProvider and prints
 * as that interface's name.
 */
package com.tordaria.zabava

import com.tordaria.zabava.dagger.v2.ICoreComponentProvider

class CoreComponentProviderFinder : Function1<Any, Boolean> {
    override fun invoke(component: Any) = component is ICoreComponentProvider

    override fun toString() = ICoreComponentProvider::class.java.simpleName
}
