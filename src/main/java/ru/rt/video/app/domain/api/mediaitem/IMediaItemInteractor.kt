/*
 * Declares the catalog reads: media views for a category or an item, filtered item pages, full
 * item info, seasons, episodes and collections. Each method returns an RxJava Single, so one call
 * yields one value or one error, and nothing here streams later updates.
 */
package ru.rt.video.app.domain.api.mediaitem

import io.reactivex.Single

import ru.rt.video.app.networkdata.data.CollectionResponse
import ru.rt.video.app.networkdata.data.EpisodeList
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.MediaItemList
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.SeasonList
import ru.rt.video.app.networkdata.data.SeasonWithEpisodes
import ru.rt.video.app.networkdata.data.SortDir
import ru.rt.video.app.networkdata.data.mediaview.MediaView

interface IMediaItemInteractor {
    fun getMediaViewForCategory(categoryId: Int): Single<MediaView>
    fun getMediaViewForItem(itemId: Int): Single<MediaView>
    /**
     * A page of limit catalog items from fromIndex; null filters are left out of the request.
     */
    fun getMediaItems(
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
    ): Single<MediaItemList>
    fun getMediaItemFullInfo(id: Int): Single<MediaItemFullInfo>
    /**
     * The result bundles full info with a media view and a season list, and either of those two
     * may be null in MediaItemData.
     */
    fun getMediaItemData(id: Int, useCache: Boolean, page: Int): Single<MediaItemData>
    fun getEpisodes(seasonId: Int, useCache: Boolean): Single<EpisodeList>
    fun getSeasons(id: Int): Single<SeasonList>
    /**
     * Takes seasons the caller already holds and returns SeasonWithEpisodes for them in one
     * Single.
     */
    fun getSeasonsWithEpisodes(seasons: List<Season>): Single<List<SeasonWithEpisodes>>
    fun getCollection(id: Int, page: Int, limit: Int): Single<CollectionResponse>
}
