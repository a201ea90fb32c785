package tv

import com.tordaria.zabava.ui.common.glue.tv.TvPlayerGlue
import com.tordaria.zabava.ui.service.details.ServiceDetailsActivity
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import com.tordaria.zabava.ui.tvcard.epgselect.view.EpgSelectorFragment
import com.tordaria.zabava.ui.tvcard.view.TvChannelFragment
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
import ru.rt.video.app.tv.R
import start.AppDriver
import stubs.backend.BackendRule
import java.util.TimeZone

/** A past programme chosen in the guide plays the stand-in's catch-up stream with its title on screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class CatchUpStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun aPastProgrammeOfTheGuidePlaysItsCatchUp() {
        // The server's clock 5 minutes into a day: the programme on air is the day's first, so UP passes the guide's date header.
        val local = System.currentTimeMillis().let { it + TimeZone.getDefault().getOffset(it) }
        rule.backend.clockShift = 86_400_000 - local % 86_400_000 + 300_000
        val driver = AppDriver().launch()
        // UP in the channel's programme list: the programme before the one on air.
        for (key in "DOWN RIGHT DOWN RIGHT UP ENTER".split(" ")) driver.press(key)
        val player = driver.playing()
        val epg = player.epg!!
        assertTrue(player.getPlayerUri(), epg.isPastEpg && "utcstart=${epg.startTime.time / 1000}" in player.getPlayerUri())
        assertTrue(driver.texts().toString(), epg.name in driver.texts())
        assertMoves(driver, player)
    }
}

/** Live paused with the remote's play/pause key goes back with its rewind key in the stand-in's time-shifted stream. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class TimeShiftStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun pausedLiveGoesBackInTheTimeShiftedStream() {
        val driver = AppDriver().launch()
        // DOWN shows the controls, whose play/pause then has the focus.
        for (key in "DOWN RIGHT DOWN ENTER DOWN".split(" ")) driver.press(key)
        val player = driver.playing()
        assertTrue(player.epg!!.isCurrentEpg && "offset" !in player.getPlayerUri())
        driver.press("MEDIA_PLAY_PAUSE")
        assertFalse(player.isPlaying())
        driver.press("MEDIA_REWIND")
        assertTrue(player.getPlayerUri(), Regex("offset=-\\d+").containsMatchIn(player.getPlayerUri()))
        assertTrue("${player.offset.offset}", driver.playing().offset.offset < -5_000)
        assertMoves(driver, player)
    }
}

/** Live of a channel whose time shift is sold separately (Toon Stub): its past programmes stay unplayed, its pause offers the time-shift service, whose details the offer opens. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class TimeShiftOfferStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun pausingLiveWithoutTheTimeShiftServiceOffersIt() {
        rule.signIn("79000000001")
        val driver = AppDriver().launch()
        for (key in "DOWN RIGHT DOWN DOWN ENTER".split(" ")) driver.press(key)
        // Its catch-up comes with the service too: a past programme of the player's list leaves live playing.
        driver.enterOnControl("Телепрограмма") { (driver.current as TvPlayerActivity).supportFragmentManager.fragments.any { it is EpgSelectorFragment } }
        driver.press("UP").press("ENTER")
        assertTrue(driver.playing().epg!!.isCurrentEpg)
        assertFalse(driver.playing().channel!!.tstvOptionsChannel!!.isPltvPurchased)
        driver.press("DOWN").press("MEDIA_PLAY_PAUSE")
        // The offer, which closes itself after 5 seconds, is on screen for the next key: ENTER on its first button.
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Подробнее", "Отмена")))
        driver.press("ENTER")
        assertTrue(driver.current is ServiceDetailsActivity)
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Time Shift", "Подключить за 99 ₽ в месяц")))
        // The host's certificate is not the maker's: the app refuses the subscription (the account chose no default
        // payment method, so it asks first; ENTER pays from the balance).
        driver.press("ENTER").press("ENTER")
        assertEquals(driver.app.getString(R.string.purchase_app_is_cracked), ShadowToast.getTextOfLatestToast())
    }
}

private fun AppDriver.playing(): TvPlayerGlue {
    val player = ((current as TvPlayerActivity).supportFragmentManager.findFragmentByTag("TvPlayerFragment") as TvChannelFragment).playerGlue
    for (i in 1..20) if (!player.isPlaying()) settle()
    assertTrue(player.isPlaying())
    return player
}

private fun assertMoves(driver: AppDriver, player: TvPlayerGlue) {
    val started = player.currentPosition
    driver.settle()
    assertTrue("position $started, then ${player.currentPosition}", player.isPlaying() && player.currentPosition > started)
}
