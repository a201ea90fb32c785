package ru.rt.video.app.utils

class AppInfoHelper(
    private val appSignatureInspector: IAppSignatureInspector,
    val versionName: String,
    val versionCode: Int
) {
    /** Purchases are allowed only from a build signed with the app's own key. */
    fun isAppHasNoncracked(): Boolean = appSignatureInspector.isSignatureValid()
}
