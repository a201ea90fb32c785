/*
 * Turns a LogApiRecord into a readable multi-line string. It puts the URL first, then the code and
 * message, and then optional query, body, result-code and JSON parts, each added only when present
 * or relevant.
 */
package ru.rt.video.app.utils.log

import com.google.android.material.datepicker.UtcDates

object LogsUtils {
    enum class LogMode {
        API_LOG_MODE, SPY_LOG_MODE
    }

    @JvmStatic
    fun formatLogRecord(logRecord: LogApiRecord): String {
        val resultCode = "\nResult code: ${logRecord.code}\n"
        val jsonTime = "${logRecord.query}\n"
        val rowJson = if (logRecord.json.isNullOrEmpty()) "" else UtcDates.l0(logRecord.json)

        val errorRowJson =
            if (logRecord.body.isNullOrEmpty()) "" else UtcDates.l0(logRecord.body) + "\n"

        return StringBuilder()
            .append(logRecord.url)
            .append("\n")
            .append("${logRecord.code} ${logRecord.message}")
            .append(if (logRecord.query.isNullOrEmpty()) "" else "?$jsonTime")
            .append(if (errorRowJson.isEmpty()) "" else errorRowJson)
            .append(if (logRecord.code == 200) "" else resultCode)
            .append(rowJson)
            .toString()
    }
}
