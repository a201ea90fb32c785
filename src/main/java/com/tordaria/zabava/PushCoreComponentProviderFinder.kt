/*
 * Same test as CoreComponentProviderFinder: it accepts any component implementing
 * ICoreComponentProvider and prints as that interface's name.
 */
package com.tordaria.zabava

import com.tordaria.zabava.dagger.v2.ICoreComponentProvider

class PushCoreComponentProviderFinder : (Any) -> Boolean {
    override fun invoke(component: Any): Boolean =
            component is ICoreComponentProvider

    override fun toString() =
            ICoreComponentProvider::class.java.simpleName
}
