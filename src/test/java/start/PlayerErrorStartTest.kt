package start

import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** A channel's stream that fails shows the player's error screen, with retry and close. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PlayerErrorStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun aFailedStreamShowsThePlayersErrorScreen() {
        rule.backend.failingStreams = true
        val driver = AppDriver().launch()
        driver.press("DOWN").press("RIGHT").press("DOWN").press("ENTER")
        assertTrue(driver.current is TvPlayerActivity)
        // the player loads on threads of its own: the screen changes once it gives up
        for (i in 1..20) if ("Ошибка воспроизведения" !in driver.texts()) driver.settle()
        assertTrue(driver.texts().containsAll(listOf("Ошибка воспроизведения", "Повторить", "Закрыть")))
    }
}
