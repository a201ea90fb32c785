package ru.rt.video.app.domain.interactors.tv

import com.google.android.material.datepicker.UtcDates
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.domain.api.tv.ChannelEpgPair
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.networkdata.data.EpgResponse
import ru.rt.video.app.networkdata.data.TvDictionary
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.StoreHolder
import ru.rt.video.app.utils.toOptional
import java.util.Date

/**
 * The TV dictionary and the channel list are cached in Stores; EPG requests go directly to the
 * remote API. Times passed to and from the API are Unix seconds.
 */
class TvInteractor(
    private val memoryPolicyHelper: MemoryPolicyHelper,
    cacheManager: CacheManager,
    favoritesInteractor: IFavoritesInteractor,
    private val resourceResolver: IResourceResolver,
    private val remoteApi: IRemoteApi
) : ITvInteractor {

    private val channelEpgDataSubject = PublishSubject.create<ChannelEpgDataPair>()

    private val tvDictionaryStoreHolder: StoreHolder<TvDictionary, Unit> =
        StoreHolder<TvDictionary, Unit> {
            StoreBuilder.key<Unit, TvDictionary>()
                .fetcher { remoteApi.getTvDictionary() }
                .memoryPolicy(memoryPolicyHelper.getLongTimePolicy(1L))
                .networkBeforeStale()
                .open()
        }.apply { UtcDates.X1(this, cacheManager) }

    private val channelsStoreHolder: StoreHolder<List<Channel>, Unit> =
        StoreHolder<List<Channel>, Unit> {
            StoreBuilder.key<Unit, List<Channel>>()
                .fetcher { remoteApi.getChannels(emptyList(), true).map { it.items } }
                .memoryPolicy(memoryPolicyHelper.createMemoryPolicy(5L))
                .networkBeforeStale()
                .open()
        }.apply { UtcDates.X1(this, cacheManager) }

    init {
        // A favourite change on a channel is applied to the cached channel list at once.
        favoritesInteractor.observeFavorites()
            .filter { it.contentType == ContentType.CHANNEL }
            .flatMapSingle { state ->
                channelsStoreHolder.getStore().get(Unit)
                    .doOnSuccess { channels ->
                        channels.filter { it.id == state.contentId }.forEach { it.isFavorite = state.isFavorite }
                    }
                    .onErrorReturnItem(emptyList())
            }
            .subscribe({}, {})
    }

    override fun getTvDictionary(): Single<TvDictionary> = tvDictionaryStoreHolder.getStore().get(Unit)

    override fun getChannel(channelId: Int): Single<Channel> = remoteApi.getChannel(channelId)

    /**
     * Without withAdult, channels for ages 18 and up are left out. The favourite flags come with
     * the channels whatever withFavorite is.
     */
    override fun getChannels(withFavorite: Boolean, withAdult: Boolean): Single<List<Channel>> =
        channelsStoreHolder.getStore().get(Unit)
            .map { channels -> channels.filter { withAdult || it.ageLevel.age < ADULT_AGE } }

    /**
     * Looks in the cached channel list first and asks the server only for a channel not in it.
     */
    override fun getChannelById(channelId: Int): Single<Channel> =
        getChannelOptional(channelId, true).map { it.value ?: throw NoSuchElementException("No channel $channelId") }

    override fun getChannelOptional(channelId: Int, includeHidden: Boolean): Single<Optional<Channel>> =
        getChannels(withFavorite = true, withAdult = true)
            .flatMap { channels ->
                val channel = channels.firstOrNull { it.id == channelId }
                if (channel == null && includeHidden) {
                    remoteApi.getChannel(channelId).map { it.toOptional() }
                } else {
                    Single.just(channel.toOptional())
                }
            }

    override fun getEpgForChannel(channelId: Int): Single<List<Epg>> =
        remoteApi.getEpg(listOf(channelId), null)
            .map { response -> response.items.firstOrNull { it.channelId == channelId }?.channelPrograms.orEmpty() }

    /**
     * from and duration are the start and the end of the window, in Unix seconds.
     */
    override fun getEpgList(channelId: Int, from: Long, duration: Long): Single<List<Epg>> =
        remoteApi.getEpg(channelId.toString(), from, duration, EPG_LIST_LIMIT)
            .map { response -> response.items.firstOrNull { it.channelId == channelId }?.channelPrograms.orEmpty() }

    // Its callers pass a programme's id, which user/epg/{id} answers with that programme in full.
    override fun getCurrentEpg(channelId: Int): Single<Epg> = remoteApi.getChannelProgram(channelId)

    override fun loadEpgById(epgId: Int): Single<Epg> = remoteApi.getChannelProgram(epgId)

    override fun getOptionalEpg(channelId: Int): Single<Optional<Epg>> =
        getCurrentEpgs(listOf(channelId)).map { it[channelId].toOptional() }

    override fun getEpgAt(channelId: Int, atTime: Long?): Single<Epg> =
        remoteApi.getOriginalProgram(channelId, atTime)

    override fun getEpgData(channel: Int): Single<Optional<EpgData>> =
        Single.zip(
            getOptionalEpg(channel),
            getEpgGenres(),
            BiFunction<Optional<Epg>, List<EpgGenre>, Optional<EpgData>> { epg, genres ->
                epg.value?.let { EpgData(it, genres.firstOrNull { genre -> genre.id == it.genre }) }.toOptional()
            }
        )

    override fun getEpgResponse(channelIds: List<Int>): Single<EpgResponse> = remoteApi.getEpg(channelIds, null)

    override fun observeChannelEpgData(): Observable<ChannelEpgDataPair> = channelEpgDataSubject.hide()

    override fun updateChannelEpgData(data: ChannelEpgDataPair) {
        channelEpgDataSubject.onNext(data)
    }

    override fun getEpgGenres(): Single<List<EpgGenre>> = getTvDictionary().map { it.epgGenres }

    /**
     * Pairs each channel with its current programme; without withEpg, or for a channel with no
     * current programme, the programme is null.
     */
    override fun getChannelEpgPairs(withAdult: Boolean, withEpg: Boolean): Single<List<ChannelEpgPair>> =
        getChannels(withFavorite = true, withAdult = withAdult)
            .flatMap { channels ->
                if (withEpg && channels.isNotEmpty()) {
                    getCurrentEpgs(channels.map { it.id }).map { epgs ->
                        channels.map { ChannelEpgPair(it, epgs[it.id]) }
                    }
                } else {
                    Single.just(channels.map { ChannelEpgPair(it, null) })
                }
            }

    /**
     * The programme on air now for each of channelIds that has one, by channel id.
     */
    private fun getCurrentEpgs(channelIds: List<Int>): Single<Map<Int, Epg>> {
        val now = Date()
        return remoteApi.getEpg(channelIds.joinToString(","), UtcDates.F2(now), UtcDates.F2(now), channelIds.size)
            .map { response ->
                response.items
                    .mapNotNull { epgList ->
                        epgList.channelPrograms
                            .firstOrNull { !it.startTime.after(now) && it.endTime.after(now) }
                            ?.let { epgList.channelId to it }
                    }
                    .toMap()
            }
    }

    companion object {
        private const val ADULT_AGE = 18
        private const val EPG_LIST_LIMIT = 1000
    }
}
