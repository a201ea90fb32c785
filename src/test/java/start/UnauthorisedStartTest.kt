/*
 * Checks one start-up path: when the backend answers the session as "unauthorized", the first
 * screen after launch is AuthorizationActivity.
 */
package start

import com.tordaria.zabava.ui.authorization.view.AuthorizationActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** Start-up rule: a session the server answers as unauthorised. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UnauthorisedStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun anUnauthorisedSessionGoesOnToTheMainScreenWhichAsksForALogin() {
        // This is set before launch() so the state is already in place when the app starts.
        rule.backend.newDeviceState = "unauthorized"
        val driver = AppDriver().launch()
        assertTrue(driver.current is AuthorizationActivity)
    }
}
