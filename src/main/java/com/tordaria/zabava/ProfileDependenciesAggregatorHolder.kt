/*
 * Assembles the profile dependencies aggregator from seven providers: billing, reminders, network,
 * utils, utilities, Android component and analytics. Each is located in CompatInjectionManager by
 * a predicate that tests for its interface and is cast to that interface. Each is then passed
 * through UtcDates.C and given to the generated aggregator in the same order it was looked up. A
 * new aggregator is built on every getComponent call.
 */
package com.tordaria.zabava

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.v2.aggregators.DaggerProfileDependenciesAggregator
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.analytic.di.IAnalyticsProvider
import ru.rt.video.app.billing.api.di.IBillingFeatureProvider
import ru.rt.video.app.di.INetworkProvider
import ru.rt.video.app.reminders.api.di.IRemindersProvider
import ru.rt.video.app.utils.di.IUtilsProvider

class ProfileDependenciesAggregatorHolder : IHasComponent<Any> {
    /**
     * Returns the runtime class's toString, e.g. "class
     * com.tordaria.zabava.ProfileDependenciesAggregatorHolder", the same for every instance.
     */
    override fun getKey(): String = this::class.java.toString()
    override fun getComponent(): Any {
        val billingFeatureProvider = CompatInjectionManager.findComponent(Build16BillingFeatureProviderFilter()) as IBillingFeatureProvider
        // Unlike the domain aggregator, this one also needs a reminders provider, because its
        // constructor takes an IRemindersProvider argument.
        val remindersProvider = CompatInjectionManager.findComponent(Build16RemindersProviderFilter()) as IRemindersProvider
        val networkProvider = CompatInjectionManager.findComponent(Build16NetworkProviderFilter()) as INetworkProvider
        val utilsProvider = CompatInjectionManager.findComponent(Build16UtilsProviderFilter()) as IUtilsProvider
        val utilitiesProvider = CompatInjectionManager.findComponent(Build16UtilitiesProviderFilter()) as IUtilitiesProvider
        val androidComponent = CompatInjectionManager.findComponent(Build16AndroidComponentFilter()) as IAndroidComponent
        val analyticsProvider = CompatInjectionManager.findComponent(Build16AnalyticsProviderFilter()) as IAnalyticsProvider
        UtcDates.C(billingFeatureProvider, IBillingFeatureProvider::class.java)
        UtcDates.C(remindersProvider, IRemindersProvider::class.java)
        UtcDates.C(networkProvider, INetworkProvider::class.java)
        UtcDates.C(utilsProvider, IUtilsProvider::class.java)
        UtcDates.C(utilitiesProvider, IUtilitiesProvider::class.java)
        UtcDates.C(androidComponent, IAndroidComponent::class.java)
        UtcDates.C(analyticsProvider, IAnalyticsProvider::class.java)
        // build component
        return DaggerProfileDependenciesAggregator(
            billingFeatureProvider,
            remindersProvider,
            networkProvider,
            utilsProvider,
            utilitiesProvider,
            androidComponent,
            analyticsProvider
        )
    }
}
