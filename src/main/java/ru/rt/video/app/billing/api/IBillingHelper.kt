/*
 * Billing helper contract: takes an attached fragment, then receives activity and permission
 * results routed back.
 */
package ru.rt.video.app.billing.api

import android.app.Activity

interface IBillingHelper {

    fun attachFragment(fragment: IBillingFragment)

    fun handleActivityResult(requestCode: Int, resultCode: Int, fragment: IBillingFragment)

    fun handlePermissionsResult(requestCode: Int, grantResults: IntArray, activity: Activity)
}
