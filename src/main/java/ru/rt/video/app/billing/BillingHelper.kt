package ru.rt.video.app.billing

import android.accounts.AccountManager
import android.app.Activity
import android.content.pm.PackageManager
import ru.rt.video.app.billing.api.IBillingFragment
import ru.rt.video.app.billing.api.IBillingHelper
import ru.rt.video.app.billing.api.IBillingPresenter

/**
 * Lets the billing screen ask for a Google account: the account picker's result (or a refused
 * permission) goes back to the presenter, which then buys or ends the purchase.
 */
class BillingHelper(private val presenter: IBillingPresenter) : IBillingHelper {

    private var fragment: IBillingFragment? = null

    /**
     * Opens the system screen that adds a Google account.
     */
    override fun attachFragment(fragment: IBillingFragment) {
        this.fragment = fragment
        val intent = AccountManager.newChooseAccountIntent(
            null, null, arrayOf(GOOGLE_ACCOUNT_TYPE), null, null, null, null
        )
        fragment.startActivityForResult(intent, REQUEST_CODE_ADD_ACCOUNT)
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, fragment: IBillingFragment) {
        if (requestCode != REQUEST_CODE_ADD_ACCOUNT) return
        if (resultCode == Activity.RESULT_OK) {
            presenter.buy(false)
        } else {
            presenter.onGoogleAccountAbsent(false)
        }
    }

    override fun handlePermissionsResult(requestCode: Int, grantResults: IntArray, activity: Activity) {
        if (requestCode != REQUEST_CODE_ACCOUNTS_PERMISSION) return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            presenter.buy(false)
        } else {
            presenter.onGoogleAccountAbsent(false)
        }
    }

    companion object {
        private const val GOOGLE_ACCOUNT_TYPE = "com.google"
        const val REQUEST_CODE_ADD_ACCOUNT = 1001
        const val REQUEST_CODE_ACCOUNTS_PERMISSION = 1002
    }
}
