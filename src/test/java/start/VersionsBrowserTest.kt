/*
 * In developer mode, remote keys open the QA versions browser and check that releases 1.23.2 and
 * 1.23.1 are listed. The test then picks the second release and confirms its download in its
 * dialog. Robolectric's shadow DownloadManager records the request, and the test checks that it
 * points at the backend's own host.
 */
package start

import android.app.DownloadManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** The QA versions browser lists the stand-in's releases; the chosen one's APK is downloaded from it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class VersionsBrowserTest {
    @get:Rule val rule = BackendRule()

    init {
        StartCommand.developerMode()
    }

    @Test
    fun theSecondReleaseIsDownloadedFromItsOwnAddress() {
        val driver = AppDriver().launch()
        "DOWN DOWN DOWN DOWN ENTER RIGHT RIGHT RIGHT RIGHT RIGHT ENTER".split(" ").forEach { driver.press(it) }
        // Nineteen DOWN presses followed by ENTER open the versions browser from that screen's
        // list.
        repeat(19) { driver.press("DOWN") }
        driver.press("ENTER")
        assertTrue(driver.texts().containsAll(listOf("1.23.2", "1.23.1")))
        // the second release, then the dialog's download button
        "DOWN ENTER RIGHT ENTER".split(" ").forEach { driver.press(it) }
        val downloads = shadowOf(driver.app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // There is exactly one request, so the dialog queued a single download.
        assertEquals(1, downloads.requestCount)
        // The address is the backend's url with the release's path "releases/6.apk" appended.
        assertEquals(rule.backend.url + "releases/6.apk", shadowOf(downloads.getRequest(0)).uri.toString())
    }
}
