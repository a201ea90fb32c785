/*
 * Fetches one karaoke item by id as a single-value RxJava stream.
 */
package ru.rt.video.app.domain.api.karaoke

import io.reactivex.Single

import ru.rt.video.app.networkdata.data.KaraokeItem

interface IKaraokeInteractor {
    fun getKaraokeItem(id: Int): Single<KaraokeItem>
}
