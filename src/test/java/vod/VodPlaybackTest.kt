package vod

import com.tordaria.zabava.remote.config.FeaturePref
import com.tordaria.zabava.remote.config.FeaturePreferences
import com.tordaria.zabava.ui.common.glue.vod.VodPlayerGlue
import com.tordaria.zabava.ui.playback.VodPlayerActivity
import com.tordaria.zabava.ui.playback.vod.view.VodPlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import ru.rt.video.app.networkdata.data.VodQuality
import ru.rt.video.vod.tv.R
import start.AppDriver
import stubs.backend.BackendRule

/**
 * A free film plays the stand-in's stream with its title and time on screen; the remote's keys pause and seek it;
 * leaving keeps its position at the stand-in, and opening it again goes on from there; its quality action switches to
 * its other asset; its protected (DASH) stream, on this TV without Widevine, takes the app's unsupported-device path.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class VodPlaybackTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun aFilmPlaysPausesSeeksAndGoesOnFromWhereItWasLeft() {
        val account = rule.signIn("79000000001").account
        val driver = AppDriver().launch()
        // the details' Play opens the player with the film's id, as Router.openVodPlayer does
        var player = driver.open(102)
        val started = player.currentPosition
        driver.settle()
        assertTrue("position $started, then ${player.currentPosition}", player.currentPosition > started)
        assertTrue(driver.texts().toString(), "Free Afternoon" in driver.texts() && driver.texts().any { Regex("00:00:0[1-9]").matches(it) })

        driver.press("MEDIA_PLAY_PAUSE")
        val paused = player.currentPosition
        driver.settle()
        assertFalse(player.isPlaying)
        assertEquals(paused, player.currentPosition)
        driver.press("MEDIA_PLAY_PAUSE").press("MEDIA_FAST_FORWARD")
        assertTrue("${player.currentPosition}", player.isPlaying && player.currentPosition >= paused + 10_000)

        // the first BACK hides the shown controls
        repeat(2) { if (driver.current is VodPlayerActivity) driver.press("BACK") }
        for (i in 1..10) if ("media_item/102" !in account.positions) driver.settle()
        val saved = account.positions["media_item/102"]?.get("timepoint") as Int
        assertTrue("saved $saved s", saved >= 10)

        player = driver.open(102)
        assertTrue("${player.currentPosition}", player.currentPosition >= saved * 1000L)

        // the film comes in HD and SD: the quality action offers both, and SD goes on from where HD was
        // (a key first shows the faded controls)
        repeat(2) { if ("(HD)" !in driver.focused()) driver.press("DOWN") }
        assertEquals("FrameLayout id=button (HD)", driver.focused())
        driver.press("ENTER")
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("HD", "SD")))
        val before = player.currentPosition
        driver.press("DOWN").press("ENTER")
        for (i in 1..10) if (!player.isPlaying) driver.settle()
        assertEquals(VodQuality.QUALITY_SD, player.mediaMetaData?.asset?.quality)
        assertTrue("${player.currentPosition}", player.isPlaying && player.currentPosition >= before)

        // with use_dash_player on (as the QA screen stores it) the film's protected DASH stream needs Widevine, which
        // this TV lacks: the player says the device is unsupported and closes
        FeaturePreferences(driver.app.getSharedPreferences("preferences_feature", 0)).put(FeaturePref(true, true, "use_dash_player"))
        driver.start(VodPlayerActivity.createIntent(102, driver.app))
        assertEquals(driver.app.getString(R.string.device_unsupported), ShadowToast.getTextOfLatestToast())
        assertFalse(driver.current is VodPlayerActivity)
    }

    private fun AppDriver.open(id: Int): VodPlayerGlue {
        start(VodPlayerActivity.createIntent(id, app))
        val player = ((current as VodPlayerActivity).supportFragmentManager.findFragmentByTag("TvVideoFragment") as VodPlayerFragment).playerGlue
        for (i in 1..20) if (!player.isPlaying) settle()
        assertTrue(player.isPlaying)
        return player
    }
}
