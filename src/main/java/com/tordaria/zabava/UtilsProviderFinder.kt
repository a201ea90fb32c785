/*
 * Predicate that matches components implementing IUtilsProvider and prints as that interface's
 * simple name.
 */
package com.tordaria.zabava

import ru.rt.video.app.utils.di.IUtilsProvider

class UtilsProviderFinder : Function1<Any, Boolean> {
    override fun invoke(component: Any) = component is IUtilsProvider

    override fun toString() = IUtilsProvider::class.java.simpleName
}
