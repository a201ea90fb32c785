package tv

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import ru.rt.video.vod.tv.R
import start.AppDriver
import stubs.backend.BackendRule

/** The live player's favourite action adds the channel at the stand-in; back in the guide its card shows the mark. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class ChannelFavouriteStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun aChannelFavouredInThePlayerIsMarkedInTheGuide() {
        rule.signIn("79000000001")
        val driver = AppDriver().launch()
        driver.press("DOWN").press("RIGHT").press("DOWN").press("ENTER")
        // The favourite is right of the channel list in the controls' row of actions.
        val favourites = rule.backend.account("79000000001")!!.favorites
        driver.enterOnControl("в избранное") { "channel/1" in favourites }
        assertTrue("channel/1" in rule.backend.account("79000000001")!!.favorites)
        driver.backToMain()
        assertEquals(View.VISIBLE, driver.root.findViewById<View>(R.id.channel_fav_icon)!!.visibility)
    }
}
