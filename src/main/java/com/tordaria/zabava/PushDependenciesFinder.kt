/*
 * Predicate that accepts a component exactly when it implements IPushDependencies and prints as
 * that interface's name.
 */
package com.tordaria.zabava

import ru.rt.video.app.push.api.di.IPushDependencies

class PushDependenciesFinder : (Any) -> Boolean {
    override fun invoke(component: Any): Boolean =
            component is IPushDependencies

    override fun toString() =
            IPushDependencies::class.java.simpleName
}
