/*
 * Builds the billing interactor from six dependency providers. It reads each provider once per
 * call and passes the values straight into the BillingInteractor constructor, which ties the
 * remote API, stored purchases, sync scheduling, event reporting, app info and cache together.
 */
package ru.rt.video.app.billing.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.billing.BillingInteractor
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.billing.api.preferences.IBillingPrefs
import ru.rt.video.app.billing.service.PurchaseServiceDispatcher
import ru.rt.video.app.utils.AppInfoHelper
import ru.rt.video.app.utils.CacheManager

class `BillingFeatureModule_ProvideBillingInteractor$billing_userReleaseFactory`(
    val module: BillingFeatureModule,
    val apiProvider: Provider<IRemoteApi>,
    val billingPrefsProvider: Provider<IBillingPrefs>,
    val purchaseServiceDispatcherProvider: Provider<PurchaseServiceDispatcher>,
    val billingEventsManagerProvider: Provider<IBillingEventsManager>,
    val appInfoHelperProvider: Provider<AppInfoHelper>,
    val cacheManagerProvider: Provider<CacheManager>,
) : Provider<IBillingInteractor> {
    override fun get(): IBillingInteractor {
        // Each call constructs a fresh BillingInteractor, because this factory keeps no instance
        // of its own. The argument order must match the constructor's parameter order.
        val interactor = BillingInteractor(
            apiProvider.get(),
            billingPrefsProvider.get(),
            purchaseServiceDispatcherProvider.get(),
            billingEventsManagerProvider.get(),
            appInfoHelperProvider.get(),
            cacheManagerProvider.get()
        )
        UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
        return interactor
    }
}
