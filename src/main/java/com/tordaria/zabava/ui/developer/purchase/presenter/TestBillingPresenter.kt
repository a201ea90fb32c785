/*
 * Drives the developer billing test screen. Each public method starts one IBillingManager call,
 * passes the result to a small Consumer class or lambda that updates the TestBillingView, and
 * registers the subscription with addDisposable. The consumers read this presenter's viewState and
 * resourceResolver, so both must stay reachable from them. On first view attach, the presenter
 * loads in-app purchases and subscribes to the purchases stream.
 */
package com.tordaria.zabava.ui.developer.purchase.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.developer.purchase.view.TestBillingView
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.billing.api.IBillingManager
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.billing.api.data.BillingSkuType
import ru.rt.video.app.billing.api.data.Result
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.vod.tv.R
import ru.rt.video.app.billing.api.data.BillingPurchase

@InjectViewState
class TestBillingPresenter(val billingManager: IBillingManager, val resourceResolver: IResourceResolver) : BaseMvpPresenter<TestBillingView>() {
    /**
     * Starts as the empty analytic and is never reassigned here, so getScreenAnalytic always
     * returns that empty instance.
     */
    private var screenAnalytic: ScreenAnalytic = ScreenAnalytic.Empty()

    override fun getScreenAnalytic(): ScreenAnalytic {
        return screenAnalytic
    }

    fun loadPurchases(type: BillingSkuType) {
        // If the observable is null, the safe calls skip both subscribing and registering a
        // disposable. With only a success callback, a stream error goes to RxJava's global error
        // handler rather than the view.
        billingManager.getPurchasesByType(type)?.subscribe { result ->
            val responseResult = result as Result<*>
            val response = responseResult.billingResponse
            val purchases = responseResult.value as List<BillingPurchase>
            if (response == BillingResponse.OK) {
                viewState.showPurchasesList(purchases)
            } else {
                viewState.showError(resourceResolver.getString(R.string.problem_to_load_purchases_list))
            }
        }?.also { addDisposable(it) }
    }

    fun buyProduct(productId: String) {
        // A thrown error shows its message, or an empty string when it has none. A non-OK result
        // code is handled inside BuyProductConsumer instead.
        addDisposable(billingManager.purchaseProduct(productId).subscribe(BuyProductConsumer(this, productId)) { viewState.showError(it.message.orEmpty()) })
    }

    fun buySubscription(productId: String) {
        addDisposable(billingManager.purchaseSubscription(productId).subscribe(BuySubscriptionConsumer(this, productId)) { viewState.showError(it.message.orEmpty()) })
    }

    /**
     * The consumed token is reported back on success.
     */
    fun consumeProduct(purchaseToken: String) {
        // The map drops whatever value consumePurchase emits and keeps its response code paired
        // with the token, which ConsumeProductConsumer reads back as a String.
        addDisposable(
            billingManager.consumePurchase(purchaseToken)
                .map { Result(it.billingResponse, purchaseToken) }
                .subscribe(ConsumeProductConsumer(this)) { viewState.showError(it.message.orEmpty()) }
        )
    }

    /**
     * Buys the product and consumes it at once.
     */
    fun buyAndConsumeObs(productId: String) {
        // Each purchase emission starts one consume call with that purchase's token, and only the
        // consume result reaches BuyAndConsumeConsumer. An error from either step goes to the
        // single error lambda.
        addDisposable(
            billingManager.purchaseProduct(productId)
                .flatMap { billingManager.consumePurchase(it.value.purchaseToken) }
                .subscribe(BuyAndConsumeConsumer(this, productId)) { viewState.showError(it.message.orEmpty()) }
        )
    }

    fun loadPurchaseDetails(type: BillingSkuType, skuList: List<String>) {
        addDisposable(billingManager.querySkuDetails(type, skuList).subscribe(LoadPurchaseDetailsConsumer(this)) { viewState.showError(it.message.orEmpty()) })
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadPurchases(BillingSkuType.INAPP)
        // Like loadPurchases, this subscription has no error callback.
        billingManager.getPurchasesStream().subscribe(SubscribeToPurchasesFromGooglePlayConsumer(this)).also { addDisposable(it) }
    }
}
