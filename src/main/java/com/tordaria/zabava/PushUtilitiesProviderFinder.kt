/*
 * Same test as UtilitiesProviderFinder: it accepts any component implementing IUtilitiesProvider,
 * and its toString gives that interface's simple name.
 */
package com.tordaria.zabava

import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider

class PushUtilitiesProviderFinder : (Any) -> Boolean {
    override fun invoke(component: Any): Boolean =
            component is IUtilitiesProvider

    override fun toString() =
            IUtilitiesProvider::class.java.simpleName
}
