/*
 * Creates a new OfflineAssetsHelper on every get() from a Context and a FileUtils pulled from the
 * two injected providers. The result is typed only as Any.
 */
package com.tordaria.zabava.dagger.v2.application

import android.content.Context

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import ru.rt.video.app.database.download.utils.OfflineAssetsHelper
import ru.rt.video.app.utils.FileUtils

class UtilitiesModule_ProvideOfflineAssetsHelperFactory(
        val module: UtilitiesModule,
        val contextProvider: Provider<Context>,
        val fileUtilsProvider: Provider<FileUtils>
) : Provider<Any> {
    override fun get(): Any {
        // Kotlin evaluates arguments left to right, so the Context provider is queried before the
        // FileUtils provider on each call.
        val helper = OfflineAssetsHelper(contextProvider.get(), fileUtilsProvider.get())
        UtcDates.G(helper, "Cannot return null from a non-@Nullable @Provides method")
        return helper
    }
}
