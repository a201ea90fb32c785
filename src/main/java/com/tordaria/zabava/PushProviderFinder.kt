/*
 * Predicate matching components that implement IPushProvider, named by that interface's simple
 * name in toString.
 */
package com.tordaria.zabava

import ru.rt.video.app.push.api.di.IPushProvider

class PushProviderFinder : Function1<Any, Boolean> {
    override fun invoke(component: Any) = component is IPushProvider

    override fun toString() = IPushProvider::class.java.simpleName
}
