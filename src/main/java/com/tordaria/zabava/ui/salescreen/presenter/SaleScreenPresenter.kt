/*
 * Drives the sale screen for one media item. On first attach it listens for purchase options to
 * close the view with a result, then builds the action buttons and shows the item's info, image
 * and recommendations. mediaItem and defaultScreenAnalytic are lateinit, so they must be set
 * before the view attaches. Clicks come back through actionClicked, which uses the ids assigned
 * here.
 */
package com.tordaria.zabava.ui.salescreen.presenter

import androidx.leanback.widget.Action
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.salescreen.view.SaleScreenView
import com.tordaria.zabava.utils.PurchaseHelper
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.isUpgradeAvailable
import ru.rt.video.app.networkdata.data.mediaview.ShelfMediaBlock
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R
import timber.log.Timber

@InjectViewState
class SaleScreenPresenter(
    val resourceResolver: IResourceResolver,
    val billingEventsManager: IBillingEventsManager,
    val schedulers: RxSchedulersAbs
) : BaseMvpPresenter<SaleScreenView>() {

    lateinit var mediaItem: MediaItemFullInfo
    var mediaBlock: ShelfMediaBlock? = null
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The subscription is kept in the presenter's disposables, and errors are only logged, so
        // they never close the view.
        UtcDates.e1(billingEventsManager.getPurchaseOptionsStream(), schedulers)
            .withObservableProgress()
            .subscribe({
                // purchased if any option matches this item or one of its services
                val isPurchased = it.isNotEmpty() && (it.any { purchaseOption ->
                    mediaItem.id == purchaseOption.id || mediaItem.purchaseOptions?.any { it.serviceId == purchaseOption.serviceId } == true
                })
                // Every emission closes the screen; an empty list reports false.
                viewState.setResultAndClose(isPurchased)
            }, { Timber.e(it) }).also { addDisposable(it) }

        //actions
        val actions = ArrayList<Action>()
        val purchaseOptions = mediaItem.purchaseOptions
        // An available upgrade replaces all purchase actions with one id 3 action, which
        // actionClicked handles by opening the purchase options.
        if (purchaseOptions?.isUpgradeAvailable() == true) {
            actions.add(Action(3L, resourceResolver.getString(R.string.upgrade_plan)))
        } else {
            if (!purchaseOptions.isNullOrEmpty()) {
                val purchaseHelper = PurchaseHelper(purchaseOptions, resourceResolver)
                // The period action is added only when the helper builds one; null or empty
                // options leave the list empty.
                purchaseHelper.buildPeriodAction(2L)?.let { actions.add(it) }
                // Three options give the period and options actions, while a single option gives
                // only the period action.
                if (purchaseOptions.count() > 1) actions.add(Action(3L, resourceResolver.getString(R.string.purchase_options)))
            }
        }
        viewState.showActions(actions)

        viewState.showMediaInfo(mediaItem)
        viewState.showMediaImage(mediaItem.logo, mediaItem.posterBgColor)

        // Items that are not MediaItem become null entries rather than being dropped, so the list
        // keeps the block's length.
        val items = mediaBlock?.items?.map { it.item as? MediaItem }
        mediaBlock?.let { viewState.showRecommendation(it.name, items) }
    }

    /**
     * Id 2 buys the option the period action shows; id 3 (options or upgrade) opens the purchase
     * options of the item.
     */
    fun actionClicked(action: Action) {
        when (action.id) {
            // Nothing happens when the item has no options or the helper yields none.
            2L -> mediaItem.purchaseOptions?.let { PurchaseHelper(it, resourceResolver).purchaseOption }?.let { option ->
                viewState.navigate { router ->
                    router.showBuyContentScreen(option, mediaItem) { it.setMediaItemAuthorization(mediaItem.id) }
                }
            }
            3L -> viewState.navigate { router -> router.openPurchaseOptions(mediaItem) }
        }
    }
}
