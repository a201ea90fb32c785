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
        // The device signed in to the account before.
        rule.signIn("79000000001").account.favorites += listOf("media_item/101", "channel/2")
        val driver = AppDriver().launch()
        listOf("DOWN", "DOWN", "DOWN", "RIGHT", "ENTER").forEach { driver.press(it) }
        assertTrue(driver.current is MyCollectionActivity)
        // the newest favourite first
        assertTrue(driver.texts().containsAll(listOf("Моя коллекция", "Вся коллекция", "Toon Stub")))
    }
}
