/*
 * Holds shared router actions for settings menu entries, one per variant, with ready instances in
 * the companion object. Variants 0, 2 and 3 each make a single Router call. Variants 1 and 4 build
 * activity intents and start them from the activity held by the router. Variant 5 adds a
 * guided-step fragment into the guided step container.
 */
package unnamed

import android.content.Intent
import com.tordaria.zabava.ui.accountsettings.AccountSettingsActivity
import com.tordaria.zabava.ui.authorization.LogoutConfirmationActivity
import com.tordaria.zabava.ui.otttv.view.ActivateOttTvFragment
import com.tordaria.zabava.utils.Router
import ru.rt.video.vod.tv.R
import timber.log.Timber

internal class RouterNavigationAction2(private val variant: Int) : Function1<Router, Unit> {

    override fun invoke(router: Router) {
        when (variant) {
            0 -> router.openPromocodeScreen()
            1 -> {
                val context = router.context
                val intent = Intent(context, AccountSettingsActivity::class.java)
                // Logged before launch; launched from the held activity, not the
                // router.context used to build it.
                router.logStartActivity(intent)
                router.activityHolder.activity.startActivity(intent)
            }
            2 -> router.openDevicesList()
            3 -> router.openTerms()
            4 -> {
                val s = "start activity " + LogoutConfirmationActivity::class.java.simpleName
                // The empty varargs array means Timber gets no format arguments for this message.
                val values = arrayOfNulls<Any>(0)
                Timber.d(s, *values)
                // Unlike variant 1, this intent does not go through logStartActivity.
                router.activityHolder.activity.startActivity(Intent(router.activityHolder.activity, LogoutConfirmationActivity::class.java))
            }
            // A new ActivateOttTvFragment is built on each invoke, so repeated use of the cached
            // companion instance adds a fresh fragment every time.
            5 -> router.addGuidedStep(ActivateOttTvFragment(), R.id.guided_step_container)
            else -> throw NullPointerException()
        }
    }

    companion object {

        /**
         * The constants differ only by variant, so each one always runs the same branch of invoke
         * and can be reused across calls.
         */
        val activatePromocode = RouterNavigationAction2(0)
        val accountSettings = RouterNavigationAction2(1)
        val devices = RouterNavigationAction2(2)
        val terms = RouterNavigationAction2(3)
        val logout = RouterNavigationAction2(4)
        val activateOttTv = RouterNavigationAction2(5)
    }
}
