/*
 * Marks a bought purchase option and its matching content asset as purchased, in the lists held by
 * the parent callback. It then shows the item's full info again through the presenter.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

/**
 * Обработчик обновления опции покупки для MediaItemDetailsPresenter.
 */
class ContentPurchasedOptionUpdater(val parentLambda: ContentPurchasedLoadCallback): (() -> Unit) {
    override fun invoke() {
        val presenter = parentLambda.outer.presenter
        val purchaseOptions = parentLambda.purchaseOptions
        val purchaseOption = parentLambda.purchaseOption
        val mediaItemData = parentLambda.mediaItemData

        // Matching is by option id. If nothing matches, the index is -1 and the list is left
        // unchanged.
        val itemIndex = purchaseOptions.indexOfFirst { it.id == purchaseOption.id }
        if (itemIndex >= 0) {
            purchaseOptions[itemIndex] = purchaseOptions[itemIndex].copy(isPurchased = true)
        }

        val contentAssets = mediaItemData.mediaItemFullInfo.assets.contentAssets
        // contentAssets may be null, and then assetIndex is null as well, so the checks below skip
        // the update.
        val assetIndex = contentAssets?.indexOfFirst { it.id == purchaseOption.assetId }
        if (contentAssets != null && assetIndex != null && assetIndex >= 0) {
            contentAssets[assetIndex] = contentAssets[assetIndex].copy(isPurchased = true)
        }
        presenter.showMediaItemFullInfo(mediaItemData, true)
    }
}
