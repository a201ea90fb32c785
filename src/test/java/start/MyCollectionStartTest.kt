package start

import com.tordaria.zabava.ui.mycollection.MyCollectionActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** My collection of a device signed in to the stand-in's account: the account's favourites. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MyCollectionStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun myCollectionShowsTheAccountsFavourites() {
        val driver = AppDriver().launch()
        // The device signs in to the account at the stand-in, then the app starts again, as after an earlier login.
        val viewer = rule.backend.account("79000000001")!!
        viewer.favorites += listOf("media_item/101", "channel/2")
        rule.backend.devices.values.forEach { it.account = viewer }
        rule.backend.sessions.values.forEach { it.account = viewer }
        driver.launch()
        listOf("DOWN", "DOWN", "DOWN", "RIGHT", "ENTER").forEach { driver.press(it) }
        assertTrue(driver.current is MyCollectionActivity)
        // the newest favourite first
        assertTrue(driver.texts().containsAll(listOf("Моя коллекция", "Вся коллекция", "Toon Stub")))
    }
}
