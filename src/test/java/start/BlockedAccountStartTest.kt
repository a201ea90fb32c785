package start

import com.tordaria.zabava.ui.blocking.view.BlockingActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** Start-up rule: a blocked account. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BlockedAccountStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun aBlockedAccountOpensTheBlockingScreenOnTheNextStart() {
        val driver = AppDriver().launch()
        rule.backend.sessions.values.single().device.account.blocked = true
        driver.launch()
        assertTrue(driver.current is BlockingActivity)
    }
}
