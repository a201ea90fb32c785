/*
 * Builds the analytics dependency aggregator by collecting five already-bound components through
 * finder predicates and handing them to the generated Dagger builder. Its result is the component
 * that AnalyticComponentHolder later finds as IAnalyticsDependencies, so this holder must be bound
 * before that one asks.
 */
package com.tordaria.zabava

import com.tordaria.zabava.dagger.v2.ICoreComponentProvider
import com.tordaria.zabava.dagger.v2.aggregators.DaggerAnalyticDependenciesAggregator
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.di.INetworkProvider
import ru.rt.video.app.utils.di.IUtilsProvider

class AnalyticDependenciesAggregatorHolder : IHasComponent<Any> {
    /**
     * The key is the class string, e.g. "class
     * com.tordaria.zabava.AnalyticDependenciesAggregatorHolder".
     */
    override fun getKey(): String = javaClass.toString()

    override fun getComponent(): Any {
        // Each lookup uses a finder whose invoke tests the component's type. Each cast assumes the
        // found object has that interface, so these five providers must be bound earlier.
        val androidComponent = CompatInjectionManager.findComponent(AndroidComponentFinder()) as IAndroidComponent
        val coreComponentProvider = CompatInjectionManager.findComponent(CoreComponentProviderFinder()) as ICoreComponentProvider
        val networkProvider = CompatInjectionManager.findComponent(NetworkProviderFinder()) as INetworkProvider
        val utilitiesProvider = CompatInjectionManager.findComponent(UtilitiesProviderFinder()) as IUtilitiesProvider
        val utilsProvider = CompatInjectionManager.findComponent(UtilsProviderFinder()) as IUtilsProvider

        // The setter order differs from the lookup order. Only which dependency goes to which
        // setter matters.
        return DaggerAnalyticDependenciesAggregator.builder()
            .iAndroidComponent(androidComponent)
            .iUtilitiesProvider(utilitiesProvider)
            .iUtilsProvider(utilsProvider)
            .iCoreComponentProvider(coreComponentProvider)
            .iNetworkProvider(networkProvider)
            .build()
    }
}
