/*
 * Returns apiServerUrl from the saved discovery response, or null if either one is null.
 */
package ru.rt.video.app.di

import ru.rt.video.app.prefs.INetworkPrefs

class ApiUrlProvider(private val prefs: INetworkPrefs) : () -> String? {
    override operator fun invoke(): String? = prefs.getDiscoverServicesResponse()?.apiServerUrl
}
