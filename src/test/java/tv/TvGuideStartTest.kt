package tv

import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import start.AppDriver
import stubs.backend.BackendRule

/** The TV guide: ENTER on a channel opens its live player, which loads the channel's current programme. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvGuideStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun enterOnAChannelOpensItsPlayer() {
        val driver = AppDriver().launch()
        driver.press("DOWN").press("RIGHT").press("DOWN").press("ENTER")
        assertTrue(driver.current is TvPlayerActivity)
        assertTrue(ShadowToast.getTextOfLatestToast() == null)
    }
}
