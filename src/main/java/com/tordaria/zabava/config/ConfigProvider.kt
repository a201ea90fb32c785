package com.tordaria.zabava.config

import com.tordaria.zabava.tv.BuildConfig
import ru.rt.video.app.utils.IConfigProvider

class ConfigProvider : IConfigProvider {
    /**
     * Debug and QA are always false and release always true, while logging and staging follow
     * BuildConfig flags. The package and version values are fixed constants, not read at runtime.
     */
    override fun isDebug() = false
    override fun isQa() = false
    override fun isRelease() = true
    override fun isProduction() = !BuildConfig.STAGING_ENABLED
    override val isInternalVersion = false
    override fun isLoggingEnabled() = BuildConfig.FEATURE_ENABLED
    override fun isAnalyticsEnabled() = true
    override fun isStagingEnabled() = BuildConfig.STAGING_ENABLED
    override fun getPackageName(): String = "ru.rt.video.app.tv"
    override fun getVersionCode(): Int = 123100
    override fun getVersionName(): String = "1.23.1"
    override fun getBuildDate(): String = "2020-08-07 10:16:01 +0300"
    override fun getCommitHash(): String = "df42678d76"
    override fun getSigningFingerprint(): String = "05:1E:1F:1F:4E:1D:13:61:44:BC:E3:51:09:96:72:4C:68:6A:5E:1C"
    override fun getPublicKeySignature(): String = getSigningFingerprint()
}
