/*
 * Drives the purchase options screen from a PurchaseParam. On first attach it subscribes to
 * billing purchase events so the screen is left once one of its options is bought. It then groups
 * the param's options into tabs and sends them to the view. Selecting a tab sends that tab's
 * options to the view, and clicking an option routes to the buy screen with an authorization hook
 * attached.
 */
package com.tordaria.zabava.ui.purchase.purchaseoptions.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.purchaseoptions.PurchaseOptionTabItem
import com.tordaria.zabava.ui.purchase.purchaseoptions.view.PurchaseOptionsView

import moxy.InjectViewState
import ru.rt.video.app.networkdata.data.PurchaseOption

import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.networkdata.data.PurchaseParam
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.None

@InjectViewState
class PurchaseOptionsPresenter(
        internal val resourceResolver: IResourceResolver,
        private val billingEventsManager: IBillingEventsManager
) : BaseMvpPresenter<PurchaseOptionsView>() {

    /**
     * Must be assigned before the first view attaches, because onFirstViewAttach and the stream
     * callback read it; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var purchaseParam: PurchaseParam
    /**
     * Returned by getScreenAnalytic, so it must be set before that is called.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic

    /**
     * Opens the purchase of the clicked option. Without authorization the user logs in first and
     * comes back to this purchase options screen.
     */
    fun purchaseOptionClicked(option: PurchaseOption, param: PurchaseParam) {
        // The click object carries param into PurchaseOptionClickedAuthorization, which stores it
        // in the authorization manager for use after login.
        val click = PurchaseOptionClicked(this, option, param)
        viewState.navigate { router ->
            router.showBuyContentScreen(option, setupAuthorizationManagerParams = PurchaseOptionClickedAuthorization(click))
        }
    }

    fun showPurchaseOptions(purchaseOptionTabItem: PurchaseOptionTabItem) {
        viewState.showPurchaseOptions(purchaseOptionTabItem.purchaseOptions)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        billingEventsManager.getPurchaseOptionsStream()
                .subscribe { result ->
                    val purchaseOptions = purchaseParam.purchaseOptions()
                    // With no options in the param, purchase events are ignored.
                    if (purchaseOptions != null) {
                        // Service purchases match on serviceId, and others match on both contentId
                        // and contentType. For example, a result holding a service purchase with
                        // serviceId 7 matches when any option here has serviceId 7, and the screen
                        // navigates back.
                        val purchased: Boolean = result.any { option ->
                            if (option.isServicePurchase) {
                                purchaseOptions.any { po -> po.serviceId == option.serviceId }
                            } else {
                                purchaseOptions.any { po ->
                                    po.contentId == option.contentId && po.contentType == option.contentType
                                }
                            }
                        }
                        if (purchased) viewState.navigate { it.navigateBack() }
                    }
                }.addToDisposables()

        // Missing groups or options become empty lists, which yields no tabs.
        val purchaseGroups = purchaseParam.purchaseGroups() ?: ArrayList()
        val purchaseOptions = purchaseParam.purchaseOptions() ?: ArrayList()

        // Each group keeps, in its own order, the first param option with the same seqId that
        // passes the purchase check. SeqIds with no match are dropped, and groups left empty are
        // filtered out.
        val groups = purchaseGroups.map { group ->
            val filteredOptions = group.options.mapNotNull { option ->
                purchaseOptions.firstOrNull { purchaseOption ->
                    val isUnpurchasedOption: Boolean = if (purchaseOption.isPurchased) {
                        if (purchaseParam.usageModelOptional() is None) false
                        else purchaseParam.usageModelOptional().toNullable() == null
                    } else {
                        true
                    }
                    purchaseOption.seqId == option.seqId && isUnpurchasedOption
                }
            }
            PurchaseOptionTabItem(group, ArrayList(filteredOptions))
        }.filter {
            it.purchaseOptions.isNotEmpty()
        }

        viewState.showTabs(groups)
    }
}
