/*
 * Reports the build's flavour and switches (debug, QA, release, production, internal, logging,
 * analytics, staging) and its identity: package, version, build date, commit and signing values.
 */
package ru.rt.video.app.utils

interface IConfigProvider {
    fun isDebug(): Boolean
    fun isQa(): Boolean
    fun isRelease(): Boolean
    fun isProduction(): Boolean
    val isInternalVersion: Boolean
    fun isLoggingEnabled(): Boolean
    fun isAnalyticsEnabled(): Boolean
    fun isStagingEnabled(): Boolean
    fun getPackageName(): String
    fun getVersionCode(): Int
    fun getVersionName(): String
    fun getBuildDate(): String
    fun getCommitHash(): String
    fun getSigningFingerprint(): String
    fun getPublicKeySignature(): String
}
