/*
 * Builds a new BillingHelper on each get() around the BillingPresenter the given provider returns.
 * Whether that presenter is shared with other users depends on that provider's scope.
 */
package com.tordaria.zabava.dagger.billing

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.purchase.billing.presenter.BillingPresenter
import javax.inject.Provider
import ru.rt.video.app.billing.BillingHelper

class `BillingModule_ProvideBillingHelper$tv_userReleaseFactory`(
  val `module`: BillingModule,
  val billingPresenterProvider: Provider<BillingPresenter>
) : Provider<BillingHelper> {
  override fun get(): BillingHelper {
    val presenter = billingPresenterProvider.get()
    val helper = BillingHelper(presenter)
    UtcDates.G(helper, "Cannot return null from a non-@Nullable @Provides method")
    return helper
  }
}
