/*
 * Callback that takes an item id and asks the consumer's presenter to load that item's data. It
 * passes a ContentPurchasedOptionUpdater built on this instance as the load action, and that
 * updater reads the stored option list, option and data.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.MediaItemType
import ru.rt.video.app.networkdata.data.PurchaseOption

/**
 * Обработчик покупки контента для MediaItemDetailsPresenter.
 */
class ContentPurchasedLoadCallback(val outer: ContentPurchasedConsumer,
                                   val info: MediaItemFullInfo,
                                   val isSeries: Boolean,
                                   val purchaseOptions: ArrayList<PurchaseOption>,
                                   val purchaseOption: PurchaseOption,
                                   val mediaItemData: MediaItemData): ((Int) -> Unit) {
    /**
     * The series argument is computed from info.type, while reload comes from the separate
     * isSeries field.
     */
    override fun invoke(id: Int) {
        outer.presenter.loadMediaItemData(id, info.type == MediaItemType.SERIES, reload = isSeries, loadDataAction = ContentPurchasedOptionUpdater(this))
    }
}
