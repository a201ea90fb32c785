/*
 * Clears the details view's actions and shows a progress action when a purchase concerning the
 * current item reports STARTED.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import com.tordaria.zabava.ui.mediaitem.details.view.MediaItemDetailsView
import io.reactivex.functions.Consumer
import ru.rt.video.app.billing.api.data.PurchaseStatus

/**
 * Consumer for [ru.rt.video.app.billing.api.data.PurchaseStatus] events.
 */
class PurchaseStatusConsumer(private val presenter: MediaItemDetailsPresenter) :
    Consumer<Any> {

    override fun accept(statusObj: Any) {
        // A value that is not a PurchaseStatus makes this cast throw ClassCastException.
        val (purchaseOption, status) = statusObj as PurchaseStatus
        val mediaItem = presenter.mediaDataHolder.mediaItemFullInfo
        // The option's contentId must equal the item id, or any item option must share its
        // serviceId; a null item or null options yields false.
        val isPurchasedCurrentItem = mediaItem?.purchaseOptions?.run {
            purchaseOption?.contentId == mediaItem.id || any { it.serviceId == purchaseOption?.serviceId }
        } ?: false
        if (isPurchasedCurrentItem && status == PurchaseStatus.State.STARTED) {
            (presenter.viewState as MediaItemDetailsView).clearActions()
            (presenter.viewState as MediaItemDetailsView).showProgressAction(1234L)
        }
    }
}
