/*
 * Predicate that accepts a component exactly when it implements IDomainDependencies; toString
 * names that interface.
 */
package com.tordaria.zabava

import ru.rt.video.app.domain.api.di.IDomainDependencies

class Build13DomainDependenciesFilter : ((Any) -> Boolean) {
    override fun invoke(component: Any): Boolean = component is IDomainDependencies

    override fun toString(): String = IDomainDependencies::class.java.simpleName
}
