/*
 * Builds a new TestBillingPresenter on each get() from the billing manager and resource resolver
 * alone. It takes the BillingModule but ignores its purchase option, media item and arguments,
 * unlike the BillingPresenter factory, which passes them on.
 */
package com.tordaria.zabava.dagger.billing

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.developer.purchase.presenter.TestBillingPresenter
import javax.inject.Provider
import ru.rt.video.app.billing.api.IBillingManager
import ru.rt.video.app.utils.IResourceResolver

class `BillingModule_ProvideTestBillingPresenter$tv_userReleaseFactory`(
  val `module`: BillingModule,
  val billingManagerProvider: Provider<IBillingManager>,
  val resourceResolverProvider: Provider<IResourceResolver>
) : Provider<TestBillingPresenter> {
  override fun get(): TestBillingPresenter {
    val billingManager = billingManagerProvider.get()
    val resourceResolver = resourceResolverProvider.get()
    val presenter = TestBillingPresenter(billingManager, resourceResolver)
    UtcDates.G(presenter, "Cannot return null from a non-@Nullable @Provides method")
    return presenter
  }
}
