/*
 * Billing outcome: Success holds nullable purchase options, Fail a nullable throwable.
 */
package ru.rt.video.app.billing.api.data

import ru.rt.video.app.networkdata.data.PurchaseOption

sealed class BillingState {

    class Success(
        val purchaseOptions: ArrayList<PurchaseOption>?
    ) : BillingState()

    class Fail(val throwable: Throwable?) : BillingState()
}
