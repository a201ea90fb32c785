/*
 * Supplies IpApiInteractor by combining the IIpApi service with MemoryPolicyHelper. Both are taken
 * from their Providers each time get() runs, and a new interactor is built on every call.
 */
package ru.rt.video.app.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.IpApiInteractor
import ru.rt.video.app.api.IIpApi
import ru.rt.video.app.utils.MemoryPolicyHelper

class `ApiModule_ProvideIpApiInteractor$network_userReleaseFactory`(
    val apiModule: ApiModule,
    val ipApiProvider: Provider<IIpApi>,
    val memoryPolicyHelperProvider: Provider<MemoryPolicyHelper>
) : Provider<IpApiInteractor> {
    override fun get(): IpApiInteractor {
        val ipApi = ipApiProvider.get()
        val memoryPolicyHelper = memoryPolicyHelperProvider.get()
        // Arguments are passed by position, so they must follow IpApiInteractor's constructor
        // order: the API first, then the memory policy helper.
        val interactor = IpApiInteractor(ipApi, memoryPolicyHelper)
        UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
        return interactor
    }
}
