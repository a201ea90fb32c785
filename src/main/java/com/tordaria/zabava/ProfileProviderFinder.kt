/*
 * Predicate that accepts a component exactly when it implements IProfileProvider and prints as
 * that interface's name.
 */
package com.tordaria.zabava

import ru.rt.video.app.profile.api.di.IProfileProvider

class ProfileProviderFinder : (Any) -> Boolean {
    override fun invoke(component: Any): Boolean =
            component is IProfileProvider

    override fun toString() =
            IProfileProvider::class.java.simpleName
}
