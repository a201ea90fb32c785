package unnamed

import android.content.Intent
import com.tordaria.zabava.ui.accountsettings.AccountSettingsActivity
import com.tordaria.zabava.ui.authorization.LogoutConfirmationActivity
import com.tordaria.zabava.ui.otttv.view.ActivateOttTvFragment
import com.tordaria.zabava.utils.Router
import ru.rt.video.vod.tv.R
import timber.log.Timber

/**
 * Acts only on the given router; unknown variants throw.
 */
internal class RouterNavigationAction2(private val variant: Int) : Function1<Router, Unit> {

    override fun invoke(router: Router) {
        when (variant) {
            0 -> router.closeScreen()
            1 -> {
                val context = router.context
                val intent = Intent(context, AccountSettingsActivity::class.java)
                // Prepared before launch; launched from the navigator's context, not the
                // router.context used to build it.
                router.prepareIntent(intent)
                router.navigator.context.startActivity(intent)
            }
            2 -> router.clearBackStack()
            3 -> router.reloadScreen()
            4 -> {
                val s = "start activity " + LogoutConfirmationActivity::class.java.simpleName
                val values = arrayOfNulls<Any>(0)
                Timber.d(s, *values)
                // Unlike variant 1, this intent does not go through prepareIntent.
                router.navigator.context.startActivity(Intent(router.navigator.context, LogoutConfirmationActivity::class.java))
            }
            5 -> router.showFragment(ActivateOttTvFragment(), R.id.guided_step_container)
            else -> throw NullPointerException()
        }
    }

    companion object {

        /**
         * Constructor values must match the invoke branches.
         */
        val closeCurrent = RouterNavigationAction2(0)
        val openAccountSettings = RouterNavigationAction2(1)
        val clearStack = RouterNavigationAction2(2)
        val refreshScreen = RouterNavigationAction2(3)
        val openLogoutConfirmation = RouterNavigationAction2(4)
        val openActivateOttTv = RouterNavigationAction2(5)
    }
}
