/*
 * Implements the AppsFlyer conversion listener, but all four callbacks for install data, app-open
 * attribution and their failures have empty bodies, so every result is discarded.
 */
package com.tordaria.zabava

import com.appsflyer.AppsFlyerConversionListener

class AnalyticsConversionListener : AppsFlyerConversionListener {

    override fun onInstallConversionDataLoaded(data: MutableMap<String, String>?) {
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
    }

    override fun onInstallConversionFailure(error: String?) {
    }

    override fun onAttributionFailure(error: String?) {
    }
}
