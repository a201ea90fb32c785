/*
 * Looks up a karaoke item by passing its id straight to the remote API and returning that Single
 * unchanged.
 */
package ru.rt.video.app.domain.interactors.karaoke

import io.reactivex.Single
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.domain.api.karaoke.IKaraokeInteractor
import ru.rt.video.app.networkdata.data.KaraokeItem

class KaraokeInteractor(private val remoteApi: IRemoteApi) : IKaraokeInteractor {
    override fun getKaraokeItem(id: Int): Single<KaraokeItem> =
        remoteApi.getKaraokeItem(id)

}
