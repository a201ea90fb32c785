/*
 * Builds the app's FileLogTree over a logs folder inside the app's private files directory, with a
 * fixed file name, size limit and backup count.
 */
package com.tordaria.zabava.log

import android.content.Context
import java.io.File

class FileLogger(
    private val context: Context
) {
    private val logDirectory = File(context.filesDir, "logs")
    val fileLogTree: FileLogTree

    init {
        ensureLogDirectory()

        fileLogTree = FileLogTree(
            logDirectory,
            LOG_FILE_NAME,
            LOG_FILE_MAX_BACKUP_INDEX,
            LOG_FILE_MAX_SIZE
        )
    }

    internal fun ensureLogDirectory() {
    }

    companion object {
        private const val LOG_FILE_MAX_SIZE = 50L * 1024L * 1024L // 50 MB
        /**
         * With one backup, log4j keeps file.log plus file.log.1.
         */
        private const val LOG_FILE_MAX_BACKUP_INDEX = 1
        private const val LOG_FILE_NAME = "file.log"
    }
}
