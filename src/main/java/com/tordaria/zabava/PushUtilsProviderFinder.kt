/*
 * Same test as UtilsProviderFinder: it accepts any component implementing IUtilsProvider and
 * prints as that interface's name.
 */
package com.tordaria.zabava

import ru.rt.video.app.utils.di.IUtilsProvider

class PushUtilsProviderFinder : (Any) -> Boolean {
    override fun invoke(component: Any): Boolean =
            component is IUtilsProvider

    override fun toString() =
            IUtilsProvider::class.java.simpleName
}
