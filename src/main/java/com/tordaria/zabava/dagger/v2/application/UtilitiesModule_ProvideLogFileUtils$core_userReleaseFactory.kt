/*
 * Builds a new FileUtils on every get(), rooted at the application's data directory and using the
 * Context taken from the injected provider.
 */
package com.tordaria.zabava.dagger.v2.application

import android.content.Context

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import ru.rt.video.app.utils.FileUtils

class `UtilitiesModule_ProvideLogFileUtils$core_userReleaseFactory`(val module: UtilitiesModule, val contextProvider: Provider<Context>) :
        Provider<FileUtils> {
    override fun get(): FileUtils {
        val context = contextProvider.get()
        // applicationInfo.dataDir is the path of the app's private data directory.
        val fileUtils = FileUtils(context.applicationInfo.dataDir)
        UtcDates.G(fileUtils, "Cannot return null from a non-@Nullable @Provides method")
        return fileUtils
    }
}
