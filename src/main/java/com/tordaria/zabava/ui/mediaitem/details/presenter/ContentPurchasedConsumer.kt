/*
 * Reacts to billing results for the item shown by MediaItemDetailsPresenter. A failure resets the
 * view's actions to the presenter's list. A success is matched against the item's purchase
 * options: first by service id, then by component, option or content id, and finally through the
 * purchased option's season content id. A match builds a ContentPurchasedLoadCallback and calls it
 * with an id. That id is the item's own id, or for series and episodes a first-episode id chosen
 * from the presenter's seasons.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.billing.api.data.BillingState
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.MediaItemType
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.SeasonWithEpisodes
import ru.rt.video.app.networkdata.data.ServiceType
import timber.log.Timber

/**
 * Consumer of billing.
 */
class ContentPurchasedConsumer(val presenter: MediaItemDetailsPresenter) :
    Consumer<Any> {

    /**
     * Only BillingState.Fail and BillingState.Success are handled; any other value is ignored.
     */
    override fun accept(sucess: Any) {
        if (sucess is BillingState.Fail) {
            // Clearing before re-adding keeps the view's list equal to presenter.actions with no
            // duplicates.
            presenter.viewState.clearActions()
            for (anAction in presenter.actions) {
                presenter.viewState.addAction(anAction)
            }
            return
        }

        if (sucess is BillingState.Success) {
            // Any missing item data, loaded info or option list ends handling silently.
            val mediaItemData =
                presenter.mediaDataHolder.mediaItemData ?: return
            val mediaItem =
                presenter.mediaDataHolder.loadedMediaItemFullInfo() ?: return
            // The holder's current info is preferred, while the loaded info still supplies the
            // content id used in matching.
            val actualMediaItem: MediaItemFullInfo =
                presenter.mediaDataHolder.mediaItemFullInfo
                    ?: mediaItem

            val options = actualMediaItem.purchaseOptions ?: return

            val purchasedOptions = sucess.purchaseOptions ?: return

            Timber.d("catch push:")
            for (option in purchasedOptions) {
                Timber.d("push: serviceId=" + option.serviceId)
            }

            // A purchased option that is one of the item's composite options stops all further
            // handling.
            val compositePack = options.firstOrNull {
                it.serviceType == ServiceType.COMPOSITE &&
                purchasedOptions.any { option -> option.id == it.id }
            }
            if (compositePack != null) return

            var match: PurchaseOption? = null
            var watchedPurchaseOption: PurchaseOption? = null
            // option matched by service id, if any
            var serviceMatchedOption: PurchaseOption? = null

            // The item's options are scanned in order, and the first one that matches ends the
            // loop. For example, with item options A (serviceId 5) and B (id 7), a purchase with
            // serviceId 9 and componentId 7 skips A and matches B through componentId.
            for (purchaseOption in options) {
                match = purchasedOptions.firstOrNull { option ->
                    option.serviceId == purchaseOption.serviceId
                }
                if (match != null) {
                    watchedPurchaseOption = purchaseOption
                    serviceMatchedOption = purchaseOption
                    break
                }
                match = purchasedOptions.firstOrNull { option ->
                    option.componentId == purchaseOption.id || purchaseOption.id == option.id
                            || (option.contentId != null && option.contentId == mediaItem.contentId())
                }
                if (match != null) {
                    watchedPurchaseOption = purchaseOption
                    break
                }
            }

            // With no direct match, the purchased option is compared with each season's content
            // id. The found season's first option becomes the watched option; a season without
            // options leaves it null, so nothing is loaded.
            if (watchedPurchaseOption == null) {
                // try to resolve by season
                var seasonPurchased: SeasonWithEpisodes? = null
                for (seasonWithEpisodes in presenter.seasonsWithEpisodes) {
                    val seasonId = seasonWithEpisodes.season.contentId()
                    match = purchasedOptions.firstOrNull { option ->
                        option.contentId != null && seasonId == option.contentId
                    }
                    if (match != null) {
                        seasonPurchased = seasonWithEpisodes
                        break
                    }
                }
                watchedPurchaseOption = seasonPurchased?.season?.purchaseOptions?.firstOrNull()
            }

            if (watchedPurchaseOption != null && match != null) {
                Timber.d("catch push: media item purchased")
                // A purchased option with id -1 is replaced by the item's own matched option.
                val purchaseOption = if (match.id != -1) match else watchedPurchaseOption
                // && binds before ||, so this is true either when contentId equals the item's id
                // or when the match came by service id.
                val isComposite = (purchaseOption.contentId != null
                        && purchaseOption.contentId == actualMediaItem.id
                        || serviceMatchedOption != null)
                val loadDetailsAction = ContentPurchasedLoadCallback(
                    this, actualMediaItem, isComposite, options, purchaseOption,
                    mediaItemData
                )
                if (actualMediaItem.type == MediaItemType.SERIES || actualMediaItem.type == MediaItemType.EPISODE) {
                    // An option for the item's own season reloads the item by its own id.
                    if (actualMediaItem.seasonId == purchaseOption.contentId) {
                        loadDetailsAction(actualMediaItem.id)
                        return
                    }
                    var seasonWithEpisodes: SeasonWithEpisodes? = null
                    for (aSeasonWithEpisodes in presenter.seasonsWithEpisodes) {
                        if (aSeasonWithEpisodes.season.id == purchaseOption.contentId) {
                            seasonWithEpisodes = aSeasonWithEpisodes
                            break
                        }
                    }

                    // Otherwise the first episode of the season whose id equals the option's
                    // contentId is used.
                    val firstEpisode = seasonWithEpisodes?.episodes?.firstOrNull()
                    val serialId: Int
                    if (firstEpisode != null) {
                        serialId = firstEpisode.id
                    } else {
                        // Without that episode, the first season offering an option with the same
                        // serviceId is used instead. A serviceId of 0 skips this search, and with
                        // no season found the id is 0.
                        seasonWithEpisodes = null
                        for (aSeasonWithEpisodes in presenter.seasonsWithEpisodes) {
                            if ((purchaseOption.serviceId == null
                                || purchaseOption.serviceId != 0)
                                && aSeasonWithEpisodes.season.purchaseOptions?.firstOrNull { option ->
                                    option.serviceId == purchaseOption.serviceId
                                } != null
                            ) {
                                seasonWithEpisodes = aSeasonWithEpisodes
                                break
                            }
                        }
                        serialId = seasonWithEpisodes?.episodes?.firstOrNull()?.id ?: 0
                    }
                    loadDetailsAction(serialId)
                } else {
                    // Types other than series and episode always reload by the item's own id.
                    loadDetailsAction(actualMediaItem.id)
                }
            }
        }
    }
}
