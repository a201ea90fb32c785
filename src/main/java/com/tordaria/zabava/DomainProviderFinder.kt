/*
 * Predicate that accepts a component exactly when it implements IDomainProvider, and whose
 * toString gives that interface's name.
 */
package com.tordaria.zabava

import ru.rt.video.app.domain.api.di.IDomainProvider

class DomainProviderFinder : (Any) -> Boolean {
    override fun invoke(component: Any): Boolean =
            component is IDomainProvider

    override fun toString() =
            IDomainProvider::class.java.simpleName
}
