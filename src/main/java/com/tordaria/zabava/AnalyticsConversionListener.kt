package com.tordaria.zabava

import com.appsflyer.AppsFlyerConversionListener

/**
 * All four callbacks are empty, so conversion data and errors are discarded.
 */
class AnalyticsConversionListener : AppsFlyerConversionListener {

    override fun a(data: MutableMap<String, String>?) {
    }

    override fun b(data: MutableMap<String, String>?) {
    }

    override fun c(error: String?) {
    }

    override fun d(error: String?) {
    }
}
