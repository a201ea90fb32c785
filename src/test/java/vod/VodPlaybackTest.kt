package vod

import com.tordaria.zabava.ui.playback.VodPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import start.AppDriver
import stubs.backend.BackendRule

/** A free film plays the stand-in's stream, its time moves, and leaving keeps its position at the stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class VodPlaybackTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun aFilmPlaysAndLeavingSavesItsPosition() {
        val account = rule.signIn("79000000001").account
        val driver = AppDriver().launch()
        // the details' Play opens the player with the film's id, as Router.openVodPlayer does
        driver.start(VodPlayerActivity.createIntent(102, driver.app))
        assertTrue(driver.current is VodPlayerActivity)
        val player = (driver.current as VodPlayerActivity).playerGlue()
        for (i in 1..20) if (!player.isPlaying) driver.settle()
        assertTrue(player.isPlaying)
        driver.settle().settle()
        val moved = player.currentPosition
        assertTrue("position $moved", moved > 0)
        assertTrue(driver.texts().toString(), "Free Afternoon" in driver.texts())
        driver.press("BACK")
        for (i in 1..10) if ("media_item/102" !in account.positions) driver.settle()
        assertEquals(true, (account.positions["media_item/102"]?.get("timepoint") as? Int ?: 0) > 0)
    }

    private fun VodPlayerActivity.playerGlue() =
        (supportFragmentManager.findFragmentByTag("TvVideoFragment") as com.tordaria.zabava.ui.playback.vod.view.VodPlayerFragment).playerGlue
}
