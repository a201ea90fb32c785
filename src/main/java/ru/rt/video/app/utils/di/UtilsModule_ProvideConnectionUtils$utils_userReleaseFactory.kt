/*
 * Returns a new ConnectionUtils on every get(), built around the Context that its provider
 * supplies. It is passed to UtcDates.G with the non-null @Provides message first.
 */
package ru.rt.video.app.utils.di

import android.content.Context

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import ru.rt.video.app.utils.ConnectionUtils

class `UtilsModule_ProvideConnectionUtils$utils_userReleaseFactory`(
    val module: UtilsModule,
    val contextProvider: Provider<Context>
) : Provider<ConnectionUtils> {

    override fun get(): ConnectionUtils {
        val context: Context = contextProvider.get()
        val utils = ConnectionUtils(context)
        UtcDates.G(utils, "Cannot return null from a non-@Nullable @Provides method")
        return utils
    }
}
