package start

import com.tordaria.zabava.ui.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import ru.rt.video.app.tv.R
import stubs.backend.BackendRule

/** Start-up rule: a failing API server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ServerErrorStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun aServerErrorShowsTheErrorScreenWhoseRetryStartsAgain() {
        rule.backend.failing = true
        val driver = AppDriver().launch()
        assertTrue(driver.texts().contains(driver.app.getString(R.string.error_fragment_internal_server_error)))
        // The flag is cleared before ENTER so that the retry's requests succeed.
        rule.backend.failing = false
        driver.press("ENTER")
        assertTrue(driver.current is MainActivity)
    }
}
