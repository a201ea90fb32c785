package start

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tordaria.zabava.ui.mediaitem.details.MediaItemDetailsActivity
import com.tordaria.zabava.ui.purchase.billing.view.BillingFragment
import com.tordaria.zabava.ui.mediaitem.details.view.MediaItemDetailsFragment
import com.tordaria.zabava.ui.mediaitem.details.view.SaleScreenLauncher
import com.tordaria.zabava.ui.salescreen.SaleScreenActivity
import com.tordaria.zabava.ui.service.transformer.TransformerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import ru.rt.video.app.networkdata.data.mediaview.ShelfMediaBlock
import ru.rt.video.vod.tv.R
import stubs.backend.BackendRule

/**
 * The sale screen that the details screen opens at its trailer's end for an item the account may not watch shows
 * the item, its buy action and the shelf's items; its buy action opens the purchase. A composite service opens
 * its bundle screen, with its counter of picked components, whose component cards pick and unpick, and whose quick buy ends in the app's signature check.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SaleAndBundlesStartTest {
    @get:Rule val rule = BackendRule()

    private fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }

    @Test
    fun trailerEndOfAnUnboughtFilmOpensTheSaleScreenWhoseBuyActionOpensThePurchase() {
        rule.signIn("79000000001")
        val driver = AppDriver().launch().press("RIGHT").press("ENTER")
        assertTrue(driver.current is MediaItemDetailsActivity)
        // The stand-in's trailer segments hold no frames, so the player never ends them here: the launcher runs as the
        // fragment's STATE_ENDED branch runs it.
        val details = (driver.current as FragmentActivity).supportFragmentManager.fragments.flatMap { it.all() }
            .filterIsInstance<MediaItemDetailsFragment>().first()
        val holder = details.presenter.mediaDataHolder
        assertTrue(holder.mediaItemFullInfo?.isAvailableToWatch == false)
        val block = holder.mediaItemData!!.mediaView!!.mediaBlocks.first { it is ShelfMediaBlock }
        details.navigate(SaleScreenLauncher(holder.mediaItemFullInfo!!, block))
        driver.settle()
        assertTrue(driver.current is SaleScreenActivity)
        assertTrue(driver.texts().containsAll(listOf("The Long Road", "Купить за 99 ₽", "Similar", "Free Afternoon")))
        driver.press("ENTER")
        assertTrue((driver.current as FragmentActivity).supportFragmentManager.fragments.any { it is BillingFragment })

        // The composite service on Home's Services row opens its bundle screen with its default component picked; ENTER unpicks
        // it, which disables the connect button, and picks it again. The connect button opens the quick buy, whose default set is refused.
        for (k in listOf("DOWN", "DOWN", "RIGHT", "RIGHT", "ENTER")) driver.backToMain().press(k)
        assertTrue(driver.current is TransformerActivity)
        assertTrue(driver.texts().containsAll(listOf("Constructor", "Подключить за 199 ₽ в месяц", "Basic")))
        // the counter of picked components shows, and a picked card's check is a mark on it, not a cover of the screen
        val bundle = driver.current as FragmentActivity
        assertEquals(View.VISIBLE, bundle.findViewById<View>(R.id.transformerTitleBlockCheckedCounter)!!.visibility)
        assertTrue(bundle.findViewById<View>(R.id.subServiceCardCheckedIcon)!!.height * 4 < bundle.window.decorView.height)
        assertTrue("SubServiceCardView" in driver.press("ENTER").press("UP").focused())
        assertTrue("Подключить за 199 ₽ в месяц" in driver.press("ENTER").press("UP").focused())
        assertTrue("Constructor: выбор 1 из 2, 199 ₽ в месяц" in driver.press("ENTER").texts())
        driver.press("DOWN").press("ENTER").press("ENTER")
        assertEquals(driver.app.getString(R.string.purchase_app_is_cracked), ShadowToast.getTextOfLatestToast())
    }
}
