/*
 * Builds server-shaped JSON for content and services, parses it with the app's Gson and compares
 * isAvailableToWatch for free, unbought, bought and empty cases.
 */
package ru.rt.video.app.networkdata.data

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.rt.video.app.di.ApiModule
import ru.rt.video.app.di.ApiModule_ProvideGsonFactory

/** isAvailableToWatch, read from the server's JSON through the app's Gson: what the account bought, not always true. */
class WatchChecksTest {
    private val gson = ApiModule_ProvideGsonFactory(ApiModule()).get()
    private val info = """"purchase_info":{"title":"t","short_description":"s","full_description":"f"}"""
    /**
     * One purchase option whose is_purchased is bought; every other field is fixed.
     */
    private fun option(bought: Boolean) = """{"amount":100,"currency":"RUB","period":0,"content_name":"c","is_purchased":$bought,"can_change_components":false,$info}"""
    /**
     * For example, item("TVOD", false, true) gives two options, the second of them bought.
     */
    private fun item(usage: String, vararg bought: Boolean) =
        """{"usage_model":"$usage","purchase_options":[${bought.joinToString(",") { option(it) }}]}"""

    @Test
    fun contentIsWatchableWhenFreeOrWhenAnOptionIsBought() {
        for (type in listOf(MediaItem::class.java, Episode::class.java, Season::class.java, KaraokeItem::class.java)) {
            // Each class is read through its own isAvailableToWatch, so the parsed object is
            // matched to its class.
            fun watchable(json: String) = when (val x = gson.fromJson(json, type)) {
                is MediaItem -> x.isAvailableToWatch
                is Episode -> x.isAvailableToWatch
                is Season -> x.isAvailableToWatch
                else -> (x as KaraokeItem).isAvailableToWatch
            }
            // Free with no options is watchable, two unbought options are not, one bought option
            // of two is, and an object with no fields is not.
            assertEquals(type.simpleName, listOf(true, false, true, false),
                listOf(item("FREE"), item("TVOD", false, false), item("TVOD", false, true), "{}").map { watchable(it) })
        }
    }

    @Test
    fun serviceIsWatchableWhileActiveAndNotEnded() {
        fun watchable(json: String) = gson.fromJson(json, Service::class.java).isAvailableToWatch()
        // Seconds, the unit the app's Gson reads dates in, so each end_time lies an hour before or
        // after now.
        val now = System.currentTimeMillis() / 1000
        assertEquals(listOf(true, true, false, false), listOf("""{"active":true}""", """{"active":true,"end_time":${now + 3600}}""",
            """{"active":true,"end_time":${now - 3600}}""", """{"active":false}""").map { watchable(it) })
    }
}
