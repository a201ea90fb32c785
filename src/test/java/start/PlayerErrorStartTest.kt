package start

import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import com.tordaria.zabava.ui.tvcard.view.TvChannelFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** A channel's stream that fails shows the player's error screen: retry plays again, close leaves the player. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PlayerErrorStartTest {
    @get:Rule val rule = BackendRule()

    private fun AppDriver.awaitError(): AppDriver {
        // the player loads on threads of its own: the screen changes once it gives up
        for (i in 1..20) if ("Ошибка воспроизведения" !in texts()) settle()
        assertTrue(texts().containsAll(listOf("Ошибка воспроизведения", "Повторить", "Закрыть")))
        return this
    }

    @Test
    fun aFailedStreamShowsThePlayersErrorScreenWhoseRetryPlaysAgainAndCloseLeaves() {
        rule.backend.failingStreams = true
        val driver = AppDriver().launch()
        driver.press("DOWN").press("RIGHT").press("DOWN").press("ENTER")
        assertTrue(driver.current is TvPlayerActivity)
        driver.awaitError()

        // the stream is back: retry plays the channel again
        rule.backend.failingStreams = false
        driver.press("ENTER")
        val glue = (driver.current as TvPlayerActivity).supportFragmentManager.fragments.filterIsInstance<TvChannelFragment>().single().playerGlue
        for (i in 1..20) if (!glue.isPlaying) driver.settle()
        assertTrue(glue.isPlaying)
        assertFalse("Ошибка воспроизведения" in driver.texts())

        // failing again, the channel opened anew shows the error, whose close leaves the player
        rule.backend.failingStreams = true
        driver.backToMain()
        assertTrue(driver.current is MainActivity)
        driver.press("ENTER")
        driver.awaitError().press("DOWN").press("ENTER")
        assertTrue(driver.current is MainActivity)
    }
}
