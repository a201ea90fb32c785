/*
 * Assembles the dependency aggregator for the push feature. Nine providers are found in
 * CompatInjectionManager by interface type, and each is passed with its interface class to
 * UtcDates.C. All nine then go into DaggerPushDependenciesAggregator, which getComponent returns.
 * Six lookups use Push-prefixed finders that test the same interfaces as NetworkProviderFinder,
 * UtilitiesProviderFinder, UtilsProviderFinder, AndroidComponentFinder,
 * CoreComponentProviderFinder and ProfileProviderFinder, so they accept the same components.
 */
package com.tordaria.zabava

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider
import com.tordaria.zabava.dagger.v2.aggregators.DaggerPushDependenciesAggregator
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.billing.api.di.IBillingFeatureProvider
import ru.rt.video.app.di.INetworkProvider
import ru.rt.video.app.domain.api.di.IDomainProvider
import ru.rt.video.app.pincode.api.di.IPinCodeProvider
import ru.rt.video.app.profile.api.di.IProfileProvider
import ru.rt.video.app.utils.di.IUtilsProvider

class PushDependenciesFactory : IHasComponent<Any> {
    override fun getComponent(): Any {
        // Every lookup runs at each call in this fixed order, so all nine providers have to be in
        // the injection manager by then; nothing is cached between calls.
        val networkProvider = CompatInjectionManager.findComponent(PushNetworkProviderFinder()) as INetworkProvider
        val utilitiesProvider = CompatInjectionManager.findComponent(PushUtilitiesProviderFinder()) as IUtilitiesProvider
        val utilsProvider = CompatInjectionManager.findComponent(PushUtilsProviderFinder()) as IUtilsProvider
        val pinCodeProvider = CompatInjectionManager.findComponent(PinCodeProviderFinder()) as IPinCodeProvider
        val androidComponent = CompatInjectionManager.findComponent(PushAndroidComponentFinder()) as IAndroidComponent
        val domainProvider = CompatInjectionManager.findComponent(DomainProviderFinder()) as IDomainProvider
        val billingFeatureProvider = CompatInjectionManager.findComponent(BillingFeatureProviderFinder()) as IBillingFeatureProvider
        val coreComponentProvider = CompatInjectionManager.findComponent(PushCoreComponentProviderFinder()) as ICoreComponentProvider
        val profileProvider = CompatInjectionManager.findComponent(PushProfileProviderFinder()) as IProfileProvider
        // The calls follow the lookup order, and each one pairs a provider with the interface it
        // was cast to.
        UtcDates.C(networkProvider, INetworkProvider::class.java)
        UtcDates.C(utilitiesProvider, IUtilitiesProvider::class.java)
        UtcDates.C(utilsProvider, IUtilsProvider::class.java)
        UtcDates.C(pinCodeProvider, IPinCodeProvider::class.java)
        UtcDates.C(androidComponent, IAndroidComponent::class.java)
        UtcDates.C(domainProvider, IDomainProvider::class.java)
        UtcDates.C(billingFeatureProvider, IBillingFeatureProvider::class.java)
        UtcDates.C(coreComponentProvider, ICoreComponentProvider::class.java)
        UtcDates.C(profileProvider, IProfileProvider::class.java)
        // Arguments go in lookup order; unlike the pin-code aggregator, this constructor is given
        // no trailing null.
        return DaggerPushDependenciesAggregator(networkProvider, utilitiesProvider, utilsProvider, pinCodeProvider,
                androidComponent, domainProvider, billingFeatureProvider, coreComponentProvider, profileProvider)
    }

    /**
     * Key is "class com.tordaria.zabava.PushDependenciesFactory", the same for every instance.
     */
    override fun getKey() = javaClass.toString()
}
