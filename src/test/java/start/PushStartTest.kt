package start

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import ru.rt.video.app.tv.R
import stubs.backend.BackendRule

/** Push messages as Firebase messaging delivers them to a logged-in device. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PushStartTest {
    @get:Rule val rule = BackendRule()

    private fun push(name: String) = javaClass.getResource("/push/$name.json")!!.readText()

    @Test
    fun theTokenIsSentAtStartUpAndWhenNewAPushShowsItsActionOpensItsTargetItsReportReachesTheStandInAndOneWhileClosedShowsOnTheNextStart() {
        // the device's user logged in earlier
        rule.signIn("79000000001")
        // Firebase gave the app its token before: start-up sends it, and a new one is sent again
        val driver = AppDriver().keepToken("token-1").launch()
        assertEquals(listOf("token-1"), rule.backend.pushTokens.values.toList())
        driver.newToken("token-2")
        assertEquals("token-2", rule.backend.pushTokens.values.single())

        // a panel whose action opens its target, the TV guide; its report reaches the stand-in
        driver.push(push("panel"))
        assertTrue(driver.texts().contains("Новые каналы"))
        driver.press("ENTER")
        assertTrue(driver.texts().contains(driver.app.getString(R.string.all_channels)))
        assertEquals("m-1 {\"poll_result\":[],\"status\":[\"delivered\",\"shown\",\"clicked\"]}", rule.backend.messageReports.single())

        // a push that comes while the app is closed is kept, and shown on the next start
        driver.close().push(push("kept")).launch()
        assertTrue(driver.texts().containsAll(listOf("Проверьте способ оплаты", "Закрыть")))
    }
}
