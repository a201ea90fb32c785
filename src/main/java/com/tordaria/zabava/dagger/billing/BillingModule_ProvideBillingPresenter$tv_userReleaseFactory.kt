/*
 * Builds a BillingPresenter from thirteen injected services plus three values fixed in the
 * BillingModule: the purchase option, the nullable media item info and the arguments map. Every
 * get() fetches each provider again and makes a new presenter.
 */
package com.tordaria.zabava.dagger.billing

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.purchase.billing.presenter.BillingPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import javax.inject.Provider
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.billing.api.IBillingManager
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

/**
 * The module is a val, so every presenter from this factory gets the same purchase option, media
 * item and arguments.
 */
class `BillingModule_ProvideBillingPresenter$tv_userReleaseFactory`(
  val `module`: BillingModule,
  val billingManagerProvider: Provider<IBillingManager>,
  val billingInteractorProvider: Provider<IBillingInteractor>,
  val paymentsInteractorProvider: Provider<IPaymentsInteractor>,
  val rxSchedulersAbsProvider: Provider<RxSchedulersAbs>,
  val errorMessageResolverProvider: Provider<ErrorMessageResolver>,
  val resourceResolverProvider: Provider<IResourceResolver>,
  val analyticManagerProvider: Provider<AnalyticManager>,
  val appsFlyerAnalyticManagerProvider: Provider<AppsFlyerAnalyticManager>,
  val pinCodeHelperProvider: Provider<IPinCodeHelper>,
  val billingEventsManagerProvider: Provider<IBillingEventsManager>,
  val cacheManagerProvider: Provider<CacheManager>,
  val profileInteractorProvider: Provider<IProfileInteractor>,
  val routerProvider: Provider<Router>
) : Provider<BillingPresenter> {
  override fun get(): BillingPresenter {
    // Only the thirteen providers are fetched here. The module values are read straight from its
    // fields when the constructor is called.
    val billingManager = billingManagerProvider.get()
    val billingInteractor = billingInteractorProvider.get()
    val paymentsInteractor = paymentsInteractorProvider.get()
    val rxSchedulersAbs = rxSchedulersAbsProvider.get()
    val errorMessageResolver = errorMessageResolverProvider.get()
    val resourceResolver = resourceResolverProvider.get()
    val analyticManager = analyticManagerProvider.get()
    val appsFlyerAnalyticManager = appsFlyerAnalyticManagerProvider.get()
    val pinCodeHelper = pinCodeHelperProvider.get()
    val billingEventsManager = billingEventsManagerProvider.get()
    val cacheManager = cacheManagerProvider.get()
    val profileInteractor = profileInteractorProvider.get()
    val router = routerProvider.get()
    // Arguments are positional. The three module values sit between appsFlyerAnalyticManager and
    // pinCodeHelper, so a change to the BillingPresenter parameters must be matched here at the
    // same position. mediaItemFullInfo may be null and is passed on as it is.
    val presenter = BillingPresenter(billingManager, billingInteractor, paymentsInteractor,
        rxSchedulersAbs, errorMessageResolver, resourceResolver, analyticManager,
        appsFlyerAnalyticManager, module.purchaseOption, module.mediaItemFullInfo,
        module.arguments, pinCodeHelper, billingEventsManager, cacheManager, profileInteractor,
        router)
    UtcDates.G(presenter, "Cannot return null from a non-@Nullable @Provides method")
    return presenter
  }
}
