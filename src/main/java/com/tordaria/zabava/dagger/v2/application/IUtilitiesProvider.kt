/*
 * Declares fifteen read-only properties grouping preference stores for network, analytics, push,
 * billing, PIN, app rating and profiles with resource and error-message resolvers, feature and
 * remote config access, file logging and utilities, and a Fabric initializer. Only getters are
 * declared, so nothing here fixes whether an implementation hands out one shared instance or a new
 * one on each read.
 */
package com.tordaria.zabava.dagger.v2.application

import com.tordaria.zabava.log.FileLogger
import com.tordaria.zabava.remote.config.IFeatureManager
import com.tordaria.zabava.remote.config.IRemoteConfig
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.fabric.FabricInitializer
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.billing.api.preferences.IBillingPrefs
import ru.rt.video.app.domain.api.preference.IAppRatingPrefs
import ru.rt.video.app.pincode.api.preferences.IPinPrefs
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.push.api.IPushPrefs
import ru.rt.video.app.utils.FileUtils
import ru.rt.video.app.utils.IResourceResolver

interface IUtilitiesProvider {
    val resourceResolver: IResourceResolver
    val networkPrefs: INetworkPrefs
    val errorMessageResolver: ErrorMessageResolver
    val analyticPrefs: IAnalyticPrefs
    val pushPrefs: IPushPrefs
    val billingPrefs:IBillingPrefs
    val corePreferences: CorePreferences
    val pinPrefs: IPinPrefs
    val featureManager: IFeatureManager
    val appRatingPrefs: IAppRatingPrefs
    val profilePrefs: IProfilePrefs
    val remoteConfig: IRemoteConfig
    val fileLogger: FileLogger
    val fileUtils: FileUtils
    val fabricInitializer: FabricInitializer
}
