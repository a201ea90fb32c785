package start

import com.tordaria.zabava.ui.mediaitem.details.MediaItemDetailsActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** Job 8: a film card on Home opens its details with the stand-in's data (the age check before it passes). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MediaItemDetailsStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun filmCardOpensDetailsWithTheItemsData() {
        val driver = AppDriver().launch().press("RIGHT").press("ENTER")
        assertTrue(driver.current is MediaItemDetailsActivity)
        val texts = driver.texts().joinToString("\n")
        assertTrue(texts, texts.contains("The Long Road") && texts.contains("2018") && texts.contains("Russia"))
    }
}
