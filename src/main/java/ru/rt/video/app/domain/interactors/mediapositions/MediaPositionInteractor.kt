/*
 * Routes media-position reads and writes to the remote API and rebroadcasts successful changes to
 * in-process listeners. Delete, clear and create calls push an event into one of three
 * PublishSubjects, but only after the server call succeeds. The observe methods expose those
 * subjects as read-only streams through hide(). Since they are PublishSubjects, a subscriber sees
 * only events emitted after it subscribes.
 */
package ru.rt.video.app.domain.interactors.mediapositions

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.MediaPositionData
import ru.rt.video.app.networkdata.data.MediaPositionDictionaryItem
import ru.rt.video.app.networkdata.data.MediaPositionRequest
import ru.rt.video.app.networkdata.data.MediaPositionsResponse
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.UpdatedMediaPositionData

class MediaPositionInteractor(
    private val api: IRemoteApi
) : IMediaPositionInteractor {

    private val cleanMediaPositionsSubject: PublishSubject<Unit> = PublishSubject.create()
    private val deleteMediaPositionSubject: PublishSubject<MediaPosition> = PublishSubject.create()
    private val changeMediaPositionSubject: PublishSubject<UpdatedMediaPositionData> = PublishSubject.create()

    override fun observeUpdatedPositions(): Observable<UpdatedMediaPositionData> = changeMediaPositionSubject.hide()

    /**
     * Precondition: mediaPosition.type must be non-null, or a NullPointerException is thrown while
     * the request is built.
     */
    override fun deleteMediaPosition(mediaPosition: MediaPosition): Single<ServerResponse> =
        api
            .deleteMediaPosition(mediaPosition.type!!, mediaPosition.id)
            .doOnSuccess { deleteMediaPositionSubject.onNext(mediaPosition) }

    override fun getMediaPositions(contentType: String?, offset: Int, limit: Int?, deviceIds: List<Int>?): Single<MediaPositionsResponse> {
        // Results are always sorted by timestamp, descending. Device ids such as [3, 7] are sent
        // as "3,7", and a null list is passed on as null.
        return api.getMediaPositions(contentType, offset, limit, "timestamp", "desc", deviceIds?.joinToString(","))
    }

    override fun observePositions(): Observable<MediaPosition> = deleteMediaPositionSubject.hide()

    override fun clearMediaPositions(): Single<ServerResponse> =
        api
            .clearMediaPositions()
            .doOnSuccess { cleanMediaPositionsSubject.onNext(Unit) }

    override fun getMediaPosition(contentType: ContentType, contentId: Int): Single<MediaPositionData> {
        return api.getMediaPositionData(contentType, contentId)
    }

    override fun createMediaPosition(request: MediaPositionRequest): Single<MediaPositionData> {
        // Only contentType and contentId from the create response are used, to fetch the full
        // position data. The update event fires only if both calls succeed.
        return api.createMediaPosition(request).flatMap {
            api.getMediaPositionData(it.contentType, it.contentId)
        }.doOnSuccess {
            changeMediaPositionSubject.onNext(UpdatedMediaPositionData(request, it))
        }
    }

    override fun observeClearedPositions(): Observable<Unit> = cleanMediaPositionsSubject.hide()

    override fun getPositionDictionary(): Single<List<MediaPositionDictionaryItem>> {
        return api.getMediaPositionsDictionary().map { it.items }
    }

}
