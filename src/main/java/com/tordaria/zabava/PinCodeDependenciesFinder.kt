/*
 * Predicate that accepts a component exactly when it implements IPinCodeDependencies, and whose
 * toString gives that interface's simple name.
 */
package com.tordaria.zabava

import ru.rt.video.app.pincode.api.di.IPinCodeDependencies

class PinCodeDependenciesFinder : (Any) -> Boolean {
    override fun invoke(component: Any): Boolean =
            component is IPinCodeDependencies

    override fun toString() =
            IPinCodeDependencies::class.java.simpleName
}
