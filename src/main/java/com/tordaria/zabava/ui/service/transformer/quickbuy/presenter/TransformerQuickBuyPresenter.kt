/*
 * Runs the quick-buy screen for a service. On first view attach it loads the service named by
 * purchaseOption and either shows the component limit and count or closes the screen with an
 * error. It also subscribes to billing events. purchaseOption and defaultScreenAnalytic must be
 * set before they are used. The loaded service is kept in a field that the billing listeners and
 * BuyWithDefaultComponentsConsumer read.
 */
package com.tordaria.zabava.ui.service.transformer.quickbuy.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.service.transformer.quickbuy.view.TransformerQuickBuyView
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.data.BillingState
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R
import timber.log.Timber

@InjectViewState
class TransformerQuickBuyPresenter(
    internal val serviceInteractor: IServiceInteractor,
    internal val rxSchedulers: RxSchedulersAbs,
    val resourceResolver: IResourceResolver,
    private val billingEventsManager: IBillingEventsManager,
    internal val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<TransformerQuickBuyView>() {

    lateinit var defaultScreenAnalytic: ScreenAnalytic
    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic

    /**
     * Stays null until getService succeeds, and stays null if loading fails or the id is missing.
     */
    var service: Service? = null
    lateinit var purchaseOption: PurchaseOption

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // A missing serviceId becomes -1, so a null id and an actual -1 both take the invalid-data
        // branch.
        val serviceId = purchaseOption.serviceId ?: -1
        if (serviceId != -1) {
            addDisposable(
                UtcDates.f1(serviceInteractor.getService(serviceId), rxSchedulers)
                    .withSingleProgress()
                    .subscribe({ service ->
                        this.service = service
                        val componentsLimit = service.componentsSubscribeLimit
                        val countOfComponents = service.subServices?.size
                        // Both values are required. For example, a limit of 3 with 5 sub-services
                        // shows both numbers, but a null limit or a null sub-service list closes
                        // the screen.
                        if (componentsLimit != null && countOfComponents != null) {
                            viewState.showData(componentsLimit, countOfComponents, purchaseOption)
                        } else {
                            viewState.showErrorMessage(resourceResolver.getString(R.string.transformer_invalid_data_error))
                            viewState.closeScreen()
                        }
                    }, { error ->
                        Timber.e(error)
                        // A load failure shows no message and sends the user to the main screen.
                        viewState.navigate { router ->
                            router.openMainWithTarget()
                        }
                    })
            )
        } else {
            viewState.showErrorMessage(resourceResolver.getString(R.string.transformer_invalid_data_error))
            viewState.closeScreen()
        }

        // Closes the screen when any newly purchased option has the same serviceId as one of the
        // loaded service's purchase options. Nothing happens while the service is still null.
        addDisposable(
            billingEventsManager
                .getPurchaseOptionsStream()
                .subscribe({ options ->
                    if (service?.purchaseOptions?.find { purchase ->
                            options.any { it.serviceId == purchase.serviceId }
                        } != null
                    ) {
                        viewState.closeScreen()
                    }
                })
        )

        addDisposable(
            billingEventsManager
                .getBillingStateStream()
                .subscribe { billingState ->
                    if (billingState is BillingState.Fail) {
                        // Only a failed billing state is handled here. Every other state leaves
                        // the buy button's progress showing.
                        viewState.hideBuyButtonProgress()
                    }
                }
        )
    }
}
