package ru.rt.video.app.di

import ru.rt.video.app.network.R
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.IResourceResolver

class PaymentsServerUrlProvider(private val prefs: INetworkPrefs, private val resolver: IResourceResolver) : () -> String {
    /**
     * Only null falls back to the resource default. An empty stored name is returned as it
     * is.
     */
    override operator fun invoke(): String = prefs.getPaymentsServerUrl() ?: resolver.getString(R.string.paymentsServerName_default)
}
