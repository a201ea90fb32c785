/*
 * Types E V E N into search and opens the song in VodPlayerActivity. Playback is judged by the
 * on-screen hh:mm:ss time. The time must move off 00:00:00, stay still after ENTER on the focused
 * play/pause button, and move again after a second ENTER.
 */
package vod

import com.tordaria.zabava.ui.playback.VodPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import start.AppDriver
import stubs.backend.BackendRule

/** A karaoke song found by search plays through the video service, and its play/pause control pauses and resumes it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class KaraokePlaybackTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun aKaraokeSongPlaysAndItsControlsPauseAndResumeIt() {
        val driver = AppDriver().launch()
        listOf("UP", "ENTER", "RIGHT", "E", "V", "E", "N", "DOWN", "ENTER").forEach { driver.press(it) }
        assertTrue(driver.current is VodPlayerActivity)
        // Returns the first on-screen text shaped like hh:mm:ss, and throws NoSuchElementException
        // if none is shown.
        fun time() = driver.texts().first { Regex("\\d\\d:\\d\\d:\\d\\d").matches(it) }
        // Settles up to ten times while the time still reads 00:00:00, which gives playback a
        // chance to start.
        for (i in 1..10) if (time() == "00:00:00") driver.settle()
        assertTrue(driver.texts().toString(), "Evening Song" in driver.texts() && time() != "00:00:00")
        // the focused play/pause button
        driver.press("ENTER")
        val paused = time()
        driver.settle()
        // One settle later, the paused time has not changed.
        assertEquals(paused, time())
        driver.press("ENTER").settle()
        // After the second ENTER and a settle, the time has moved on.
        assertNotEquals(paused, time())
    }
}
