/*
 * Returns a new MemoryManager on every get(), built from the Context its provider supplies. It
 * goes through UtcDates.G with the non-null @Provides message before being returned.
 */
package ru.rt.video.app.utils.di

import android.content.Context

import com.google.android.material.datepicker.UtcDates

import javax.inject.Provider

import ru.rt.video.app.utils.MemoryManager

class `UtilsModule_ProvideMemoryManager$utils_userReleaseFactory`(
    val module: UtilsModule,
    val contextProvider: Provider<Context>
) : Provider<MemoryManager> {

    override fun get(): MemoryManager {
        val context: Context = contextProvider.get()
        val memoryManager = MemoryManager(context)
        UtcDates.G(memoryManager, "Cannot return null from a non-@Nullable @Provides method")
        return memoryManager
    }
}
