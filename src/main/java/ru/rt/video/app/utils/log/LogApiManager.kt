package ru.rt.video.app.utils.log

import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * Keeps the latest API calls in memory, newest last, dropping the oldest once the stored text
 * exceeds maxSize characters. Bodies of excluded URLs (sign-in, purchases) are not kept.
 */
open class LogApiManager(private val maxSize: Int) {

    private val records = ArrayList<LogApiRecord>()
    private var size = 0
    val logChangedSubject: PublishSubject<LogApiRecord> = PublishSubject.create()

    fun getRecords(): List<LogApiRecord> = records

    @Synchronized
    fun log(
        currentDate: String,
        url: String,
        query: String?,
        body: String?,
        mediaType: String?,
        responseCode: Int,
        responseBody: String?,
        isExcludeUrl: Boolean
    ) {
        val record = if (isExcludeUrl) {
            LogApiRecord(url, responseCode, currentDate, query, null, null, mediaType)
        } else {
            LogApiRecord(url, responseCode, currentDate, query, body, responseBody, mediaType)
        }
        records.add(record)
        size += record.length()
        while (size > maxSize && records.size > 1) {
            size -= records.removeAt(0).length()
        }
        logChangedSubject.onNext(record)
    }

    /** Writes the records from fromIndex on to the app log. */
    fun sendLogs(fromIndex: Int) {
        synchronized(this) { records.drop(fromIndex) }.forEach { Timber.d(LogsUtils.formatLogRecord(it)) }
    }

    private fun LogApiRecord.length() = url.length + (query?.length ?: 0) + (body?.length ?: 0) + (json?.length ?: 0)
}
