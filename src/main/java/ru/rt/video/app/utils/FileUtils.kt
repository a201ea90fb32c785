package ru.rt.video.app.utils

import java.io.File

/**
 * Logs live under the app data directory itself: the player libraries write into its Vmx,
 * Quadenex and files/Quadenex folders.
 */
class FileUtils(val logDirectory: String) {

    /**
     * Deletes the files in directory whose names end with extension, or all files when extension
     * is null. Subdirectories are left alone.
     */
    fun deleteFiles(directory: File, extension: String?) {
        directory.listFiles()
            ?.filter { it.isFile && (extension == null || it.name.endsWith(extension)) }
            ?.forEach { it.delete() }
    }
}
