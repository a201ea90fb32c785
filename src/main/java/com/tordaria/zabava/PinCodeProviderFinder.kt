/*
 * Predicate that accepts a component exactly when it implements IPinCodeProvider and prints as
 * that interface's name.
 */
package com.tordaria.zabava

import ru.rt.video.app.pincode.api.di.IPinCodeProvider

class PinCodeProviderFinder : (Any) -> Boolean {
    override fun invoke(component: Any): Boolean =
            component is IPinCodeProvider

    override fun toString() =
            IPinCodeProvider::class.java.simpleName
}
