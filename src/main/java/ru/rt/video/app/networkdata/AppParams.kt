package ru.rt.video.app.networkdata

object AppParams{

    @JvmField
    var baseUrl: String? = null

    @JvmField
    var apiKey: String? = null

    @JvmField
    var deviceType: String? = null

    /**
     * The platform name sent to the backend (pref platform_name, "android" when unset).
     */
    @JvmField
    var platform: String = "android"

    /**
     * The app version sent in user/startup.
     */
    @JvmField
    var buildVersion: String = ""
}
