/*
 * Builds an AppInfoHelper from a signature inspector and the version details held by the config
 * provider. Each get() reads both providers again and constructs a new helper. It then passes the
 * helper to UtcDates.G with the non-null @Provides message before returning it.
 */
package ru.rt.video.app.utils.di

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import ru.rt.video.app.utils.AppInfoHelper
import ru.rt.video.app.utils.IAppSignatureInspector
import ru.rt.video.app.utils.IConfigProvider

class `UtilsModule_ProvideAppInfoHelper$utils_userReleaseFactory`(
    val module: UtilsModule,
    val configProvider: Provider<IConfigProvider>,
    val appSignatureInspectorProvider: Provider<IAppSignatureInspector>
) : Provider<AppInfoHelper> {

    override fun get(): AppInfoHelper {
        val config: IConfigProvider = configProvider.get()
        val appSignatureInspector: IAppSignatureInspector = appSignatureInspectorProvider.get()
        // The version name and code come from the config provider, not from PackageInfo.
        val helper = AppInfoHelper(appSignatureInspector, config.getVersionName(), config.getVersionCode())
        UtcDates.G(helper, "Cannot return null from a non-@Nullable @Provides method")
        return helper
    }
}
