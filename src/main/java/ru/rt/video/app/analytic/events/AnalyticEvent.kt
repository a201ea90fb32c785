/*
 * Holds one analytics event as an insertion-ordered map of string keys to values, built from the
 * pairs passed to the constructor. toString renders it for logging, adding a Moscow-time date
 * after a numeric utc value and printing non-string values as Gson JSON. The companion holds the
 * common keys and a version table that getUserValue searches by category and action. Top-level
 * constants hold purchase result strings.
 */
package ru.rt.video.app.analytic.events

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import java.io.IOException
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class AnalyticEvent(vararg params: Pair<String, Any?>) : LinkedHashMap<String, Any?>() {

    /**
     * Null values are kept. For a repeated key, the later value wins but the key stays in its
     * first position, as LinkedHashMap keeps insertion order.
     */
    init {
        // Pairs whose value is the "SKIP" marker are left out
        putAll(params.filter { pair -> pair.second == null || pair.second != "SKIP" })
    }

    /**
     * Yields null when no action pair was given; a non-String value under KEY_ACTION makes the
     * cast throw ClassCastException.
     */
    val action: String?
        get() {
            return get(KEY_ACTION) as String?
        }

    /**
     * Produces {k1=v1, k2=v2} in insertion order; String values print raw, without quotes.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("{")
        for (entry in entries) {
            val key = entry.key
            when (val value = entry.value) {
                is String -> {
                    builder.append(key)
                    builder.append("=")
                    builder.append(value)
                    // A non-blank, all-digit utc string is read as seconds since the epoch. For
                    // example, "60" becomes 60000 ms and prints as 60(03:01:00 01.01.1970).
                    if (key == "utc" && value.isNotBlank() && TextUtils.isDigitsOnly(value)) {
                        val calendar = Calendar.getInstance()
                        calendar.timeZone = TimeZone.getTimeZone("Europe/Moscow")
                        calendar.timeInMillis = (value).toLong() * 1000
                        val dateFormat = SimpleDateFormat(TIME_FORMAT, Locale.getDefault())
                        // Without this, SimpleDateFormat would format in the device's default zone
                        // rather than Moscow time.
                        dateFormat.timeZone = calendar.timeZone
                        builder.append("(")
                        builder.append(dateFormat.format(calendar.time))
                        builder.append(")")
                    }
                }
                else -> {
                    builder.append(key)
                    builder.append("=")
                    val gson = Gson()
                    builder.append(
                        if (value == null) {
                            val src = JsonNull.INSTANCE
                            val writer = StringWriter()
                            try {
                                gson.toJson(src, gson.newJsonWriter(writer))
                            } catch (e: IOException) {
                                throw JsonIOException(e)
                            }
                            writer.toString()
                        } else {
                            // Serializing by runtime class makes, for example, a list of 1 and 2
                            // print as [1,2].
                            gson.toJson(value, value.javaClass)
                        }
                    )
                }
            }
            builder.append(", ")
        }
        // Each entry leaves a trailing ", ", so the last two characters become "}"; an empty map
        // gives "{}".
        if (builder.length > 1) builder.replace(builder.length - 2, builder.length, "}")
        else builder.append("}")
        return builder.toString()
    }

    companion object {
        /**
         * LinkedHashMap is Serializable, and a const in a companion becomes a static field of
         * AnalyticEvent, so this fixes its serialization version.
         */
        const val serialVersionUID = -7490539237340453805L

        const val USER_VALUE_1 = "1"
        const val USER_VALUE_2 = "2"
        const val USER_VALUE_3 = "3"
        const val USER_VALUE_4 = "4"
        const val USER_VALUE_5 = "5"

        /**
         * KEY_ACTION is the key the action getter reads.
         */
        const val KEY_ACTION = "action"
        const val KEY_CATEGORY = "category"
        const val KEY_LABEL = "label"
        const val KEY_EVENT_ID = "event_id"

        const val TIME_FORMAT = "HH:mm:ss dd.MM.yyyy"

        /**
         * The first entry matching a category and action gives its version. Pairs missing from the
         * table fall back to "1" in getUserValue.
         */
        val EVENT_VERSIONS = listOf(
            AnalyticEventVersion(
                AnalyticCategories.APP_LIFECYCLE,
                AnalyticActions.APP_LIFECYCLE_LAUNCH,
                USER_VALUE_5
            ),
            AnalyticEventVersion(
                AnalyticCategories.APP_LIFECYCLE,
                AnalyticActions.APP_LIFECYCLE_GEO,
                USER_VALUE_2
            ),
            AnalyticEventVersion(
                AnalyticCategories.IDENTIFICATION,
                AnalyticActions.AUTHORIZATION,
                USER_VALUE_2
            ),
            AnalyticEventVersion(
                AnalyticCategories.WATCHING_VOD_CONTENT,
                AnalyticActions.VOD_CONTENT_WATCH_START,
                USER_VALUE_2
            ),
            AnalyticEventVersion(
                AnalyticCategories.WATCHING_VOD_CONTENT,
                AnalyticActions.VOD_CONTENT_WATCH_STOP,
                USER_VALUE_2
            ),
            AnalyticEventVersion(
                AnalyticCategories.WATCHING_VOD_CONTENT,
                AnalyticActions.VOD_CONTENT_WATCH_STATUS,
                USER_VALUE_3
            ),
            AnalyticEventVersion(
                AnalyticCategories.WATCHING_TV_CONTENT,
                AnalyticActions.TV_CONTENT_WATCH_START,
                USER_VALUE_2
            ),
            AnalyticEventVersion(
                AnalyticCategories.WATCHING_TV_CONTENT,
                AnalyticActions.TV_CONTENT_WATCH_STOP,
                USER_VALUE_2
            ),
            AnalyticEventVersion(
                AnalyticCategories.WATCHING_TV_CONTENT,
                AnalyticActions.TV_CONTENT_WATCH_STATUS,
                USER_VALUE_3
            ),
            AnalyticEventVersion(
                AnalyticCategories.INTERFACE,
                AnalyticActions.SHOWING_PAGE,
                USER_VALUE_1
            ),
            AnalyticEventVersion(
                AnalyticCategories.INTERFACE,
                AnalyticActions.ELEMENT_CLICK,
                USER_VALUE_2
            ),
        )

        /**
         * For example, APP_LIFECYCLE with APP_LIFECYCLE_LAUNCH gives "5", while PURCHASE with
         * PURCHASE_COMPLETION has no entry and gives "1".
         */
        fun getUserValue(
            categories: AnalyticCategories,
            actions: AnalyticActions
        ): String {
            return EVENT_VERSIONS.firstOrNull {
                it.equals(categories, actions)
            }?.version ?: "1"
        }
    }
}

/**
 * Top-level constants compile into a file-level class, so Kotlin code uses them without an
 * AnalyticEvent prefix.
 */
const val PURCHASE_SUCCESS = "Success"

const val USER_CANCELED_PURCHASE = "Пользователь отменил покупку"

const val USER_DOESNT_HAVE_GOOGLE_ACCOUNT = "Пользователь не имеет активного Google аккаунта"

const val THROUGH_APP_MARKET = "Through app market"
