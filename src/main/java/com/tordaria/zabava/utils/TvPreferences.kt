/*
 * Records the last activity by saving an intent's extras and component class name to shared
 * preferences. The extras are turned into JSON by a Gson built from GsonBundleConverter's builder.
 */
package com.tordaria.zabava.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import com.google.gson.Gson

class TvPreferences(val context: Context, val preferences: SharedPreferences) {

    val gson: Gson = GsonBundleConverter().gsonBuilder.create()

    @SuppressLint("ApplySharedPref")
    fun saveLastActivity(intent: Intent) {
        // Both values go through one editor, and commit writes them synchronously with its result
        // ignored. A null component class removes the stored class key.
        preferences.edit()
            .putString("SAVED_LAST_ACTIVITY_EXTRAS", gson.toJson(intent.extras, Bundle::class.java))
            .putString("SAVED_LAST_ACTIVITY_CLASS", intent.component?.className)
            .commit()
    }

}
