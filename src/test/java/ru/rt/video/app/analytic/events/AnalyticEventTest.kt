/*
 * Checks how an analytic event leaves out skipped values and prints itself, and which user value a
 * category and action get.
 */
package ru.rt.video.app.analytic.events

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticEventTest {

    @Test
    fun eventLeavesOutSkippedValuesAndPrintsUtcAndJson() {
        // Fixes the default locale so that the printed time does not follow the host's.
        Locale.setDefault(Locale.US)
        val event = AnalyticEvent(
            "utc" to "60",
            AnalyticEvent.KEY_ACTION to "click",
            "label" to "SKIP",
            "count" to 2,
            "none" to null
        )

        assertEquals("click", event.action)
        // The "SKIP" label is gone, the null entry stays, and the 60 Unix seconds are printed with
        // a formatted time after them.
        assertEquals(
            "{utc=60(03:01:00 01.01.1970), action=click, count=2, none=null}",
            event.toString()
        )
    }

    @Test
    fun userValueIsTheListedVersionElseOne() {
        val launch = AnalyticEvent.getUserValue(AnalyticCategories.APP_LIFECYCLE, AnalyticActions.APP_LIFECYCLE_LAUNCH)
        val unlisted = AnalyticEvent.getUserValue(AnalyticCategories.APP_LIFECYCLE, AnalyticActions.VOD_CONTENT_WATCH_START)

        assertEquals("5", launch)
        assertEquals("1", unlisted)
    }
}
