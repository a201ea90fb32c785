package ru.rt.video.app.networkdata

object AppParams{

    @JvmField
    var baseUrl: String? = null

    @JvmField
    var apiKey: String? = null

    @JvmField
    var deviceType: String? = null

    @JvmField
    var platform: String? = null
}
