/*
 * Predicate accepting components that implement INetworkProvider; toString returns that
 * interface's simple name.
 */
package com.tordaria.zabava

import ru.rt.video.app.di.INetworkProvider

class Build14NetworkProviderFilter : ((Any) -> Boolean) {
    override fun invoke(component: Any): Boolean = component is INetworkProvider

    override fun toString(): String = INetworkProvider::class.java.simpleName
}
