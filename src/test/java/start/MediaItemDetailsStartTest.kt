package start

import com.tordaria.zabava.ui.authorization.view.AuthorizationActivity
import com.tordaria.zabava.ui.mediaitem.details.MediaItemDetailsActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendRule

/** A film card on Home opens its details with the stand-in's data, the trailer playing its preview and the
 * genres in the row below; its favourites action, right of Watch, asks the anonymous user to sign in first. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MediaItemDetailsStartTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun filmCardOpensDetailsWhoseFavouritesActionAsksToSignIn() {
        val driver = AppDriver().launch().press("RIGHT").press("RIGHT").press("ENTER")
        assertTrue(driver.current is MediaItemDetailsActivity)
        val texts = driver.texts().joinToString("\n")
        assertTrue(texts, texts.contains("Free Afternoon") && texts.contains("2016") && texts.contains("France"))
        assertTrue(texts, texts.contains("Трейлер: Free Afternoon") && texts.contains("0+"))
        driver.press("DOWN").press("DOWN").press("DOWN")
        assertTrue(driver.texts().contains("Comedy"))

        driver.press("UP").press("UP").press("RIGHT").press("ENTER")
        assertTrue(driver.current is AuthorizationActivity)
    }
}
