/*
 * Writes Timber log calls to a size-limited rolling file through log4j. Building the tree runs
 * createLogger, which wipes the process-wide log4j configuration, attaches one RollingFileAppender
 * to the root logger and returns the logger named after this class. log() then forwards each
 * debug-to-error call to that logger, and the lines reach the file through the root's appender.
 */
package com.tordaria.zabava.log

import android.util.Log
import java.io.File
import java.io.IOException
import org.apache.log4j.Level
import org.apache.log4j.LogManager
import org.apache.log4j.Logger
import org.apache.log4j.PatternLayout
import org.apache.log4j.RollingFileAppender
import org.apache.log4j.helpers.LogLog
import timber.log.Timber

class FileLogTree(
    private val logDirectory: File, private val fileName: String?,
    private val maxBackupIndex: Int, private val maxFileSize: Long
) : Timber.DebugTree() {

    /**
     * Set while the tree is being built, after the constructor properties are assigned, so a
     * failure in createLogger makes constructing the tree throw.
     */
    var logger = createLogger()

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Verbose calls stop here, and ASSERT matches no branch below, so only debug, info, warn
        // and error lines reach the file.
        if (priority == Log.VERBOSE) return

        when (priority) {
            Log.DEBUG -> logger.debug("$tag: $message")
            Log.INFO -> logger.info("$tag: $message")
            Log.WARN -> logger.warn("$tag: $message")
            Log.ERROR -> logger.error("$tag: $message")
        }
    }

    internal fun createLogger(): Logger {
        val rootLogLevel = Level.DEBUG
        val loggerLevel = Level.ALL
        // A null fileName makes the File constructor throw NullPointerException.
        val fileLocation = File(logDirectory, fileName).absolutePath
        val filePatternLayout =
            PatternLayout("%d{HH:mm:ss} %-5p -t %m%n")

        Logger.getLogger(FileLogTree::class.java.name).setLevel(loggerLevel)
        configure(fileLocation, filePatternLayout, maxFileSize, maxBackupIndex, rootLogLevel)
        return LogManager.getLoggerRepository().getLogger(FileLogTree::class.java.name)
    }

    private fun configure(fileLocation: String, pattern: PatternLayout, maxFileSize: Long,
                          maxBackupIndex: Int, rootLevel: Level) {
        val rootLogger = Logger.getRootLogger()
        LogManager.getLoggerRepository().resetConfiguration()
        LogLog.setInternalDebugging(false)

        val root = Logger.getRootLogger()
        val fileAppender: RollingFileAppender

        try {
            fileAppender = RollingFileAppender(pattern, fileLocation)
        } catch (e: IOException) {
            throw RuntimeException("Exception configuring log system", e)
        }

        fileAppender.apply {
            setMaxBackupIndex(maxBackupIndex)
            setMaximumFileSize(maxFileSize)
            setImmediateFlush(true)
        }

        root.addAppender(fileAppender)
        rootLogger.setLevel(rootLevel)
    }
}
