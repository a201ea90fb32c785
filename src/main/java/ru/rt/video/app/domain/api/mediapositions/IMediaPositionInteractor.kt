/*
 * Declares the playback-position calls: a position dictionary, reading, creating or deleting one
 * position, a filtered page of positions, and clearing them all. Single methods are one-shot
 * requests. The three observe methods return Observables that may emit many values, so callers
 * subscribe once to hear of later updates, new positions and clears.
 */
package ru.rt.video.app.domain.api.mediapositions

import io.reactivex.Observable
import io.reactivex.Single

import kotlin.Unit

import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.MediaPositionData
import ru.rt.video.app.networkdata.data.MediaPositionDictionaryItem
import ru.rt.video.app.networkdata.data.MediaPositionRequest
import ru.rt.video.app.networkdata.data.MediaPositionsResponse
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.UpdatedMediaPositionData

interface IMediaPositionInteractor {
    fun getPositionDictionary(): Single<List<MediaPositionDictionaryItem>>
    fun getMediaPosition(contentType: ContentType, contentId: Int): Single<MediaPositionData>
    fun createMediaPosition(request: MediaPositionRequest): Single<MediaPositionData>
    fun deleteMediaPosition(position: MediaPosition): Single<ServerResponse>
    /**
     * Newest first. A null contentType, limit or deviceIds leaves that filter out of the request.
     */
    fun getMediaPositions(
        contentType: String? = null,
        offset: Int = 0,
        limit: Int? = null,
        deviceIds: List<Int>? = null
    ): Single<MediaPositionsResponse>

    fun observeUpdatedPositions(): Observable<UpdatedMediaPositionData>
    fun observePositions(): Observable<MediaPosition>
    /**
     * Emits Unit, so subscribers learn only that a clear happened, not which positions were
     * removed.
     */
    fun observeClearedPositions(): Observable<Unit>
    fun clearMediaPositions(): Single<ServerResponse>
}
