package start

import com.tordaria.zabava.ui.blocking.view.BlockingActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/**
 * A blocked account: the push that tells of it during use opens the blocking screen, and so does the next start; a
 * purchase that the server refuses with 1000049 (account blocked) opens it too.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BlockedAccountStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun aBlockedAccountOpensTheBlockingScreenDuringUseAndOnTheNextStart() {
        rule.signIn("79000000001")
        val driver = AppDriver().launch()
        rule.backend.setBlocked("79000000001", true)
        driver.push(javaClass.getResource("/push/blocked.json")!!.readText())
        assertTrue(driver.current is BlockingActivity)
        driver.close().launch()
        assertTrue(driver.current is BlockingActivity)
        // unblocked, then blocked during use: a Google Play purchase is ordered at the server (user/buy) first, which
        // answers 1000049
        rule.backend.setBlocked("79000000001", false)
        rule.backend.payByGooglePlay("79000000001")
        driver.close().launch()
        rule.backend.setBlocked("79000000001", true)
        "RIGHT ENTER DOWN ENTER".split(" ").forEach { driver.press(it) }
        assertTrue(driver.current is BlockingActivity)
    }
}
