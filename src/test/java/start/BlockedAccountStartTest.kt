package start

import com.tordaria.zabava.ui.blocking.view.BlockingActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** A blocked account: the push that tells of it during use opens the blocking screen, and so does the next start. */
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
    }
}
