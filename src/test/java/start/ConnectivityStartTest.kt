package start

import com.tordaria.zabava.ui.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** Connectivity: a start without a network shows the error screen, which retries by itself once the network is back. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ConnectivityStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun theNoConnectionScreenRetriesWhenTheNetworkComesBack() {
        rule.backend.reachable = false
        val driver = AppDriver().setOnline(false).launch()
        assertTrue(driver.texts().contains("Нет подключения к интернету"))
        rule.backend.reachable = true
        driver.setOnline(true)
        assertTrue(driver.current is MainActivity)
    }
}
