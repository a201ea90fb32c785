/*
 * Serves media item, season, episode and collection data from the remote API, and caches only the
 * episode lists. Episodes go through a Store keyed by season id and position flag, with a
 * 300-second memory policy, held in a StoreHolder. The constructor subscribes to three
 * media-position streams and clears the held store on any emission. getMediaItemData zips the
 * item, its media view and the optional seasons into one result, and getSeasonsWithEpisodes
 * requests the cached episodes once per season. Most other methods forward their arguments to the
 * API unchanged.
 */
package ru.rt.video.app.domain.interactors.mediaitem

import com.google.android.material.datepicker.UtcDates
import com.nytimes.android.external.store3.base.Fetcher
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.networkdata.data.CollectionResponse
import ru.rt.video.app.networkdata.data.EpisodeList
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.MediaItemList
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.SeasonList
import ru.rt.video.app.networkdata.data.SeasonWithEpisodes
import ru.rt.video.app.networkdata.data.SortDir
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.StoreHolder
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class MediaItemInteractor(
    private val remoteApi: IRemoteApi,
    private val schedulers: RxSchedulersAbs,
    mediaPositionInteractor: IMediaPositionInteractor,
    memoryPolicyHelper: MemoryPolicyHelper,
    cacheManager: CacheManager
) : IMediaItemInteractor {

    /**
     * One season fetched with and without media positions is cached as two separate entries.
     */
    data class Key(
        val seasonId: Int,
        val withMediaPositions: Boolean
    )

    /**
     * Entries built through this policy stay in memory for 300 seconds.
     */
    private val memoryPolicy = memoryPolicyHelper.create(seconds = 300)

    private val episodesStoreHolder = StoreHolder<EpisodeList, Key> { createStore() }.also { UtcDates.X1(it, cacheManager) }

    init {
        // cached episodes are dropped whenever media positions change
        Observable.merge(
                mediaPositionInteractor.observeUpdatedPositions(),
                mediaPositionInteractor.observePositions(),
                mediaPositionInteractor.observeClearedPositions()
        ).subscribe {
            // Clearing cachedStore drops the held store together with every episode list held in
            // its memory.
            episodesStoreHolder.cachedStore = null
        }
    }

    /**
     * networkBeforeStale makes the store try the network before it falls back to stale data, and
     * the fetcher varies only the key's two fields while the other arguments stay fixed.
     */
    private fun createStore(): Store<EpisodeList, Key> =
            StoreBuilder.key<Key, EpisodeList>()
                    .fetcher(object : Fetcher<EpisodeList, Key> {
                        override fun fetch(key: Key): Single<EpisodeList> = remoteApi.getEpisodes(
                                key.seasonId,
                                key.withMediaPositions,
                                true,
                                null,
                                null
                        )
                    })
                    .memoryPolicy(memoryPolicy)
                    .networkBeforeStale()
                    .open()

    /**
     * Repeated calls with an equal Key inside the memory window share the cached list instead of
     * calling the API again.
     */
    override fun getEpisodes(seasonId: Int, withMediaPositions: Boolean): Single<EpisodeList> =
            episodesStoreHolder.getStore().get(Key(seasonId, withMediaPositions))

    override fun getSeasons(mediaItemId: Int): Single<SeasonList> = remoteApi.getSeasons(mediaItemId, true, null, null)

    override fun getCollection(collectionId: Int, page: Int, perPage: Int): Single<CollectionResponse> = remoteApi.getCollection(collectionId, page, perPage)

    override fun getMediaItemData(mediaItemId: Int, withSeasons: Boolean, seasonId: Int): Single<MediaItemData> {
        // A seasonId of -1 means no explicit season, so (10, true, -1) loads the seasons of item
        // 10, while (10, true, 7) loads those for id 7.
        val id = if (seasonId == -1) mediaItemId else seasonId
        // When withSeasons is false, no request is made and an empty list fills the third slot, so
        // the zip still has three sources.
        val seasonsSingle = if (withSeasons) getSeasons(id) else Single.just(SeasonList.emptyList())
        // zip waits for all three sources and fails as a whole if any one fails. The item and view
        // requests are subscribed on the io scheduler, so they can run at the same time.
        return Single.zip(
                remoteApi.getMediaItem(mediaItemId).subscribeOn(schedulers.io()),
                remoteApi.getMediaViewForItem(mediaItemId).subscribeOn(schedulers.io()),
                seasonsSingle,
                Function3 { mediaItemInfo: MediaItemFullInfo, mediaView: MediaView, seasons: SeasonList ->
                    MediaItemData(mediaItemInfo, mediaView, seasons)
                }
        )
    }

    override fun getMediaItemFullInfo(mediaItemId: Int): Single<MediaItemFullInfo> {
        return remoteApi.getMediaItem(mediaItemId)
    }

    /**
     * flatMapSingle merges the results as they complete, so the list can come back in a different
     * order from the input. An empty input gives an empty list, and episodes are always requested
     * with media positions.
     */
    override fun getSeasonsWithEpisodes(seasons: List<Season>): Single<List<SeasonWithEpisodes>> =
            Observable
                    .fromIterable(seasons)
                    .flatMapSingle { season ->
                        Single.zip(
                                Single.just(season),
                                episodesStoreHolder.getStore()[Key(season.id, true)],
                                BiFunction { _: Season, episodes: EpisodeList ->
                                    SeasonWithEpisodes(season = season, episodes = episodes.items)
                                }
                        )
                    }.toList()

    /**
     * Every filter, nulls included, goes to the API unchanged, and no caching applies here.
     */
    override fun getMediaItems(
        limit: Int,
        fromIndex: Int,
        yearGe: Int?,
        yearLe: Int?,
        genreId: String?,
        country: String?,
        withTotalCount: Boolean,
        categoryId: Int?,
        sortBy: String?,
        sortDir: SortDir?
    ): Single<MediaItemList> =
            remoteApi.getMediaItems(
                    limit,
                    fromIndex,
                    yearGe,
                    yearLe,
                    genreId,
                    country,
                    withTotalCount,
                    categoryId,
                    sortBy,
                    sortDir
            )

    /**
     * Plain forward to the API with no caching, as with getMediaViewForItem below.
     */
    override fun getMediaViewForCategory(categoryId: Int): Single<MediaView> = remoteApi.getMediaViewForCategory(categoryId)

    override fun getMediaViewForItem(mediaItemId: Int): Single<MediaView> = remoteApi.getMediaViewForItem(mediaItemId)
}
