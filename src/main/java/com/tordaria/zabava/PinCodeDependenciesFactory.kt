/*
 * Assembles the dependency aggregator for the pin-code feature. Five providers are found in
 * CompatInjectionManager by interface type, and each is passed with its interface class to
 * UtcDates.C. All five then go by position into DaggerPinCodeDependenciesAggregator, which
 * getComponent returns. Each lookup runs at call time, so the providers it needs have to be in the
 * injection manager by then.
 */
package com.tordaria.zabava

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider
import com.tordaria.zabava.dagger.v2.aggregators.DaggerPinCodeDependenciesAggregator
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.di.INetworkProvider
import ru.rt.video.app.profile.api.di.IProfileProvider
import ru.rt.video.app.utils.di.IUtilsProvider

class PinCodeDependenciesFactory : IHasComponent<Any> {
    override fun getComponent(): Any {
        // All five lookups and casts run first, in this order, before any provider is passed on;
        // nothing is cached between calls.
        val utilitiesProvider = CompatInjectionManager.findComponent(UtilitiesProviderFinder()) as IUtilitiesProvider
        val networkProvider = CompatInjectionManager.findComponent(NetworkProviderFinder()) as INetworkProvider
        val utilsProvider = CompatInjectionManager.findComponent(UtilsProviderFinder()) as IUtilsProvider
        val coreComponentProvider = CompatInjectionManager.findComponent(CoreComponentProviderFinder()) as ICoreComponentProvider
        val profileProvider = CompatInjectionManager.findComponent(ProfileProviderFinder()) as IProfileProvider
        // Each provider is paired with the interface it was cast to, in the same order as the
        // lookups above.
        UtcDates.C(utilitiesProvider, IUtilitiesProvider::class.java)
        UtcDates.C(networkProvider, INetworkProvider::class.java)
        UtcDates.C(utilsProvider, IUtilsProvider::class.java)
        UtcDates.C(coreComponentProvider, ICoreComponentProvider::class.java)
        UtcDates.C(profileProvider, IProfileProvider::class.java)
        // The providers are passed in the constructor's positional order, and the last argument is
        // null.
        return DaggerPinCodeDependenciesAggregator(utilitiesProvider, networkProvider, utilsProvider,
                coreComponentProvider, profileProvider, null)
    }

    /**
     * Key is "class com.tordaria.zabava.PinCodeDependenciesFactory", the same for every
     * instance.
     */
    override fun getKey() = javaClass.toString()
}
