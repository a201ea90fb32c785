/*
 * Creates a file system rooted at the app's files directory through FileSystemFactory and returns
 * it as Any, so callers must cast it to use it.
 */
package ru.rt.video.app.utils.di

import android.content.Context

import com.google.android.material.datepicker.UtcDates
import com.nytimes.android.external.fs3.filesystem.FileSystemFactory

import javax.inject.Provider

class UtilsModule_ProvideFileSystemFactory(
    val module: UtilsModule,
    val contextProvider: Provider<Context>
) : Provider<Any> {

    override fun get(): Any {
        val context: Context = contextProvider.get()
        // filesDir is the app-private directory from Context, so stored files stay inside the
        // app's own space.
        val filesDir = context.filesDir
        val fileSystem = FileSystemFactory.create(filesDir)
        UtcDates.G(fileSystem, "Cannot return null from a non-@Nullable @Provides method")
        return fileSystem
    }
}
