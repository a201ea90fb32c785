/*
 * Marks an intent as a deep link when its data string starts with one fixed web prefix.
 */
package com.tordaria.zabava.utils

import android.content.Intent

class DeepLinkHandler(val router: Router) {

    fun isDeepLink(intent: Intent): Boolean {
        val dataString = intent.dataString
        return dataString != null && dataString.startsWith("https://tv.example")
    }
}
