/*
 * Drives a season picker for one media item. Each view attach shows the seasons, the selected one
 * and the item's short description, and the detail panel gets a title, a styled info line and
 * purchase state. Picking a season returns it through setResultAndClose. After the first attach,
 * purchase events that concern this item or its seasons trigger a reload, and the season with the
 * same id is re-selected, which closes the screen. The lateinit fields must be set before any view
 * attaches.
 */
package com.tordaria.zabava.ui.mediaitem.seasons.presenter

import android.text.Spannable
import android.text.SpannableStringBuilder
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.mediaitem.seasons.view.ISeasonsView
import com.tordaria.zabava.ui.mediaitem.seasons.view.SeasonsFragment
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.widgets.RoundedBackgroundSpan
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.singleIoToMain
import ru.rt.video.vod.tv.R

@InjectViewState
class SeasonsPresenter(
    private val mediaItemInteractor: IMediaItemInteractor,
    private val billingEventsManager: IBillingEventsManager,
    private val resourceResolver: IResourceResolver,
    private val rxSchedulers: RxSchedulersAbs
) : BaseMvpPresenter<ISeasonsView>() {

    lateinit var mediaItemData: MediaItemData
    lateinit var selectedSeason: Season
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    override fun getScreenAnalytic() = this.defaultScreenAnalytic

    override fun attachView(view: ISeasonsView?) {
        super.attachView(view)
        val shortDescription = mediaItemData.mediaItemFullInfo.shortDescription
        viewState.showScreenData(getSeasons(), selectedSeason, shortDescription)
    }

    /**
     * Throws IllegalArgumentException on a null or empty season list instead of returning empty,
     * so attachView and the purchase filter both fail when the item has no seasons.
     */
    fun getSeasons(): List<Season> {
        val seasons = mediaItemData.seasons?.items
        if (seasons.isNullOrEmpty()) throw IllegalArgumentException("You can not open ${SeasonsFragment::class.java.simpleName} with no seasons!")
        return seasons
    }

    /**
     * Returns true only for a Season, after telling the view to close with it as the result; any
     * other item is ignored and yields false.
     */
    fun selectSeason(item: Any): Boolean {
        if (item is Season) {
            viewState.setResultAndClose(item)
            return true
        }

        return false
    }

    fun updateSeasonInfo(season: Season) {
        val title = resourceResolver.getString(R.string.purchase_season_title, season.orderNumber, mediaItemData.mediaItemFullInfo.name)
        val seasonInfo = SpannableStringBuilder().apply {
            // Joins countries, year and age level with three spaces each; for countries A and B,
            // year 2010 and an age level named 12+, the text is "A   B   2010   12+".
            append(season.countries.joinToString(separator = "   ", postfix = "   "))
            append("${season.year}   ")
            append(season.ageLevel.name)
            // The span starts at the length minus the age level name's length, so it covers only
            // the age label; in that example it runs from 15 to 18.
            setSpan(RoundedBackgroundSpan(resourceResolver.getColor(R.color.white_30)), length - season.ageLevel.name.length, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val purchaseHelper = PurchaseHelper(season.purchaseOptions, resourceResolver, season.usageModel)
        var periodText: String
        var periodVisibility: Boolean
        // A season already available to watch shows the watch label, always visible; otherwise the
        // text comes from PurchaseHelper and is visible only when it has a period and is not
        // unsubscribable.
        when {
            season.isAvailableToWatch -> {
                periodText = resourceResolver.getString(R.string.watch_season)
                periodVisibility = true
            }
            else -> {
                periodText = purchaseHelper.periodText
                periodVisibility = purchaseHelper.run { hasPeriod && !unsubscribable }
            }
        }
        viewState.apply {
            updateStatusLabel(purchaseHelper.statusLabel)
            setPurchaseOptionsVisibility(purchaseHelper.showCustomAction)
            updatePurchaseButton(periodText, periodVisibility, purchaseHelper.actionable)
            showSeasonData(title, seasonInfo, season.logo)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        updateSeasonInfo(selectedSeason)

        // Reload the seasons once a purchase concerns one of them, this item or a service bought with a season
        billingEventsManager.getPurchaseOptionsStream()
            .subscribe { purchaseOptions ->
                purchaseOptions.firstOrNull { purchaseOption ->
                    getSeasons().map { it.id }.contains(purchaseOption.contentId)
                            || purchaseOption.contentId != null && purchaseOption.contentId == mediaItemData.mediaItemFullInfo.contentId()
                            || (purchaseOption.serviceId != null && purchaseOption.serviceId != 0 && getSeasons().any { it.purchaseOptions?.any { option -> option.serviceId == purchaseOption.serviceId } == true })
                }?.let {
                    // On success mediaItemData is replaced entirely and the season with the
                    // current selection's id is re-selected, closing the screen with the updated
                    // season; nothing happens if the reloaded item lacks that season, and a
                    // failure shows the seasons load error.
                    mediaItemInteractor.getMediaItemData(mediaItemData.mediaItemFullInfo.id, true, -1).singleIoToMain(rxSchedulers).withSingleProgress().subscribe({ mediaItemData ->
                        this.mediaItemData = mediaItemData
                        mediaItemData.seasons?.items?.firstOrNull { it.id == selectedSeason.id }?.let {
                            selectedSeason = it
                            selectSeason(selectedSeason)
                        }
                    }, {
                        viewState.showSeasonsLoadError()
                    }).addToDisposables()
                }
            }.addToDisposables()
    }
}
