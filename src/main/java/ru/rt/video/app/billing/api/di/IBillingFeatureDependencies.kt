/*
 * Lists what the billing feature needs from the host app: an Android context, Rx schedulers, the
 * remote API, the cache manager, network and billing preferences, and the app info helper.
 */
package ru.rt.video.app.billing.api.di

import android.content.Context
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.billing.api.preferences.IBillingPrefs
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.AppInfoHelper
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.rx.RxSchedulersAbs

interface IBillingFeatureDependencies {
    val context: Context
    val rxSchedulers: RxSchedulersAbs
    val remoteApi: IRemoteApi
    val cacheManager: CacheManager
    val networkPrefs: INetworkPrefs
    val billingPrefs: IBillingPrefs
    val appInfoHelper: AppInfoHelper
}
