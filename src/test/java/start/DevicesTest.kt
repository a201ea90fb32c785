package start

import android.view.View
import androidx.leanback.widget.TitleViewWithSubtitle
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.devices.DevicesListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import ru.rt.video.vod.tv.R
import stubs.backend.BackendRule

/** A login at the device limit switches out a device and logs in; then My's Devices deletes another one. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DevicesTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun aLoginAtTheLimitSwitchesOutADeviceAndTheListDeletesAnother() {
        val driver = AppDriver().launch()
        val full = rule.backend.account("79000000002")!!
        // Recomputed on each call, so every assertion sees the devices after the presses before
        // it.
        fun names() = rule.backend.devices.values.filter { it.account == full }.map { it.name }
        "DOWN DOWN DOWN RIGHT DOWN ENTER 7 9 0 0 0 0 0 0 0 0 2 ENTER ENTER 1 2 3 4 5 6 ENTER".split(" ").forEach { driver.press(it) }
        assertTrue(driver.current is DevicesListActivity)
        val title = driver.current.findViewById<TitleViewWithSubtitle>(R.id.browse_title_group)!!
        // The subtitle must start at or below the title text's bottom, so the two never overlap.
        assertTrue(title.subtitleView.top >= title.findViewById<View>(R.id.title_text)!!.bottom)
        driver.press("ENTER").press("ENTER") // the first device, Дача: switch
        assertTrue(driver.current is MainActivity)
        // Дача is gone, and this device, Robolectric, has taken its place.
        assertEquals(listOf("Спальня", "Детская", "Robolectric"), names())
        assertEquals(full, rule.backend.sessions.values.single().account)
        // My, second row: Devices; the second device, Детская: delete
        "RIGHT DOWN RIGHT RIGHT RIGHT ENTER RIGHT ENTER ENTER".split(" ").forEach { driver.press(it) }
        assertEquals(listOf("Спальня", "Robolectric"), names())
    }
}
