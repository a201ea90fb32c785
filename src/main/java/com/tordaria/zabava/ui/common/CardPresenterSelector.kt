/*
 * Picks a Leanback card presenter for each row item from the item's runtime type. getPresenter
 * tries, in order: a fresh default presenter for null, the customPresenterSelector hook, the
 * per-class cache, then a type switch. The switch's result is cached by exact class, except for
 * Banner and TargetScreen, whose presenter depends on a field of the item. addClassPresenter
 * writes into the same cache, so its entry wins over the switch but not over the hook.
 */
package com.tordaria.zabava.ui.common

import android.content.Context
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.mediaitem.list.FilterItem
import com.tordaria.zabava.ui.mediaview.cardpresenters.BannerLargeCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.BannerMediumCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.BannerSmallCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.ChannelCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.DefaultItemPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpisodeMiniCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.FilterCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.KaraokeCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemDetail
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemDetailCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.ServiceCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.WatchAllCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.WatchAllServicesPresenter
import com.tordaria.zabava.ui.tvcard.cardpresenters.EpgTvCardPresenter
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.mediaview.Banner
import ru.rt.video.app.networkdata.data.mediaview.TargetChannelTheme
import ru.rt.video.app.networkdata.data.mediaview.TargetCollection
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaItems
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.app.networkdata.data.mediaview.TargetService
import ru.rt.video.app.utils.Extras
import ru.rt.video.app.utils.IResourceResolver

/**
 * channelPresenter is returned as is for every Channel item; resourceResolver is only passed on to
 * ServiceCardPresenter.
 */
class CardPresenterSelector(
    val context: Context,
    val channelPresenter: ChannelCardPresenter,
    val resourceResolver: IResourceResolver
) : PresenterSelector() {

    /**
     * Keyed by item.javaClass, the exact runtime class, so a subclass gets its own entry; every
     * later item of that class reuses the stored presenter instance.
     */
    internal val presenterCache = mutableMapOf<Class<*>, Presenter>()
    /**
     * Called before the cache on each non-null item; a non-null result is returned without being
     * cached. The default returns null for every item, so the built-in choice applies.
     */
    var customPresenterSelector: (Any) -> Presenter? = { null }
    /**
     * One shared instance per banner size, since banners are never cached by class and would
     * otherwise get a new presenter on each call.
     */
    private val bannerLargeCardPresenter by UtcDates.o1 { BannerLargeCardPresenter(context) }
    private val bannerMediumCardPresenter by UtcDates.o1 { BannerMediumCardPresenter(context) }
    private val bannerSmallCardPresenter by UtcDates.o1 { BannerSmallCardPresenter(context) }
    private val targetScreenServicesPresenter by UtcDates.o1 { WatchAllServicesPresenter(context) }
    private val targetScreenWatchAllPresenter by UtcDates.o1 { WatchAllCardPresenter(context) }

    override fun getPresenter(item: Any?): Presenter {
        // Null items get a new DefaultItemPresenter on every call, and it is never cached.
        if (item == null) return DefaultItemPresenter()

        customPresenterSelector(item)?.let { return it }

        val itemClass = item.javaClass
        // A hit skips the type switch, so whatever was cached first, or set by addClassPresenter,
        // keeps being used for that class.
        presenterCache[itemClass]?.let { return it }

        // The first matching branch wins. For MediaItem the extras carry the IMDb rating as text,
        // the progress timepoint (0 when there is no media position) and the viewed flag (false
        // when there is none).
        val presenter: Presenter = when (item) {
            // first banner size is large, second medium, any other or none small
            is Banner -> when (item.size?.ordinal) {
                0 -> bannerLargeCardPresenter
                1 -> bannerMediumCardPresenter
                else -> bannerSmallCardPresenter
            }
            is MediaItem -> MediaItemCardPresenter(context, buildExtrasFunc = {
                Extras(ratingImdb = it.ratings.imdb.toString(), progressPosition = it.mediaPosition?.timepoint ?: 0, viewed = it.mediaPosition?.isViewed ?: false)
            })
            is Episode -> EpisodeMiniCardPresenter(context)
            is Service -> ServiceCardPresenter(context, resourceResolver)
            is Channel -> channelPresenter
            is Epg -> EpgTvCardPresenter(context)
            is FilterItem -> FilterCardPresenter(context, FilterCardPresenter.HighlightMode.MULTIPLE_ITEMS)
            is MediaItemDetail -> MediaItemDetailCardPresenter(context)
            is TargetMediaView -> WatchAllCardPresenter(context)
            is TargetMediaItems -> WatchAllCardPresenter(context)
            is TargetCollection -> WatchAllCardPresenter(context)
            is TargetService -> WatchAllCardPresenter(context)
            is TargetScreen -> {
                // The choice depends on the screen name, so it is not cached under the TargetScreen
                // class; each screen-name presenter is reused instead.
                when (item.item.screenName) {
                    TargetScreenName.SERVICES -> targetScreenServicesPresenter
                    else -> targetScreenWatchAllPresenter
                }
            }
            is TargetChannelTheme -> WatchAllCardPresenter(context)
            is String -> StringPresenter()
            is KaraokeItem -> KaraokeCardPresenter(context)
            else -> DefaultItemPresenter()
        }

        // Caching these by class would pin the first item's choice: if a size-0 banner came first,
        // every later banner of any size would get the large presenter.
        if (item !is Banner && item !is TargetScreen) {
            presenterCache[itemClass] = presenter
        }

        return presenter
    }

    /**
     * Items of itemClass get presenter from now on.
     */
    fun addClassPresenter(itemClass: Class<*>, presenter: Presenter) {
        // Replaces any entry cached earlier for the class. customPresenterSelector is still
        // consulted first.
        presenterCache[itemClass] = presenter
    }
}
