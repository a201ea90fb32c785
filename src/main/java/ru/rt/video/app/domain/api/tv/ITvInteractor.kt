/*
 * Declares the TV reads: channel lists and lookups, programme-guide (EPG) entries by channel, id
 * or time, genres and a dictionary. Single methods are one-shot requests. observeChannelEpgData is
 * a stream that may emit many values, and updateChannelEpgData is the only method here that
 * returns nothing.
 */
package ru.rt.video.app.domain.api.tv

import io.reactivex.Observable
import io.reactivex.Single

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.networkdata.data.EpgResponse
import ru.rt.video.app.networkdata.data.TvDictionary
import ru.rt.video.app.utils.Optional

interface ITvInteractor {
    fun getTvDictionary(): Single<TvDictionary>
    fun getChannel(channelId: Int): Single<Channel>
    fun getChannels(withFavorite: Boolean, withAdult: Boolean): Single<List<Channel>>
    fun getChannelById(channelId: Int): Single<Channel>
    /**
     * A Single cannot emit null, so an absent channel comes back wrapped in Optional rather than
     * as a bare value.
     */
    fun getChannelOptional(channelId: Int, includeHidden: Boolean): Single<Optional<Channel>>
    fun getEpgForChannel(channelId: Int): Single<List<Epg>>
    /**
     * from and duration are the start and the end of the window, in Unix seconds.
     */
    fun getEpgList(channelId: Int, from: Long, duration: Long): Single<List<Epg>>
    fun getCurrentEpg(channelId: Int): Single<Epg>
    fun loadEpgById(epgId: Int): Single<Epg>
    fun getOptionalEpg(channelId: Int): Single<Optional<Epg>>
    fun getEpgAt(channelId: Int, atTime: Long?): Single<Epg>
    fun getEpgData(channel: Int): Single<Optional<EpgData>>
    fun getEpgResponse(channelIds: List<Int>): Single<EpgResponse>
    fun observeChannelEpgData(): Observable<ChannelEpgDataPair>
    fun updateChannelEpgData(data: ChannelEpgDataPair)
    fun getEpgGenres(): Single<List<EpgGenre>>
    /**
     * A pair's epg is nullable, so callers must handle a channel that has no programme.
     */
    fun getChannelEpgPairs(withAdult: Boolean, withEpg: Boolean): Single<List<ChannelEpgPair>>
}
