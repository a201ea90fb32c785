/*
 * Parses small JSON snippets with the Gson from the app's API module and checks which class is
 * picked and the scale of dates.
 */
package ru.rt.video.app.di

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.rt.video.app.networkdata.data.mediaview.MediaBlock
import ru.rt.video.app.networkdata.data.mediaview.ShelfMediaBlock
import ru.rt.video.app.networkdata.data.mediaview.TabsMediaBlock
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView
import java.util.Date

/** The Gson that the app's Retrofit clients use: the "type" of blocks and targets, and dates in Unix seconds. */
class AppGsonTest {
    private val gson = ApiModule_ProvideGsonFactory(ApiModule()).get()

    @Test
    fun typeChoosesTheSubclassAndAnUnknownTypeTakesTheDefault() {
        assertTrue(gson.fromJson("""{"type":"tabs"}""", MediaBlock::class.java) is TabsMediaBlock)
        // An unrecognised type does not fail the parse; it falls back to a shelf block.
        assertTrue(gson.fromJson("""{"type":"not_known"}""", MediaBlock::class.java) is ShelfMediaBlock)
        assertTrue(gson.fromJson("""{"type":"media_view"}""", Target::class.java) is TargetMediaView)
    }

    @Test
    fun datesAreUnixSeconds() {
        // 1500 seconds become 1,500,000 milliseconds in the Date.
        assertEquals(1_500_000L, gson.fromJson("1500", Date::class.java).time)
    }
}
