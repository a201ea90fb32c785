/*
 * Predicate that matches components implementing INetworkProvider and prints as that interface's
 * simple name.
 */
package com.tordaria.zabava

import ru.rt.video.app.di.INetworkProvider

class NetworkProviderFinder : Function1<Any, Boolean> {
    override fun invoke(component: Any) = component is INetworkProvider

    override fun toString() = INetworkProvider::class.java.simpleName
}
