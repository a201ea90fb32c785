/*
 * Posts media position requests to the interactor through one subscription opened when the object
 * is built. sendPosition pushes a request into the subject only when the preference is on. The
 * pipeline in init drops bad and repeated requests and posts the rest. It logs failures without
 * ending the stream.
 */
package com.tordaria.zabava.ui.mediapositions

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.CorePreferences
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.networkdata.data.MediaPositionRequest
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

class MediaPositionSender(
    val interactor: IMediaPositionInteractor,
    val schedulers: RxSchedulersAbs,
    val preferences: CorePreferences
) {

    /**
     * Hot subject with no replay; init subscribes during construction, so every later sendPosition
     * call reaches the pipeline.
     */
    val requests = PublishSubject.create<MediaPositionRequest>()

    init {
        // A zero timepoint or contentId is dropped, and a request equal to the previous one in
        // both fields is skipped, so (5,10),(5,10),(5,20) posts two.
        requests
            .filter { it.timepoint != 0 && it.contentId != 0 }
            .distinctUntilChanged { r1, r2 -> r1.timepoint == r2.timepoint && r1.contentId == r2.contentId }
            .flatMapMaybe {
                // Errors are logged and turned into completion per request, so one failed post
                // never terminates the subject subscription.
                UtcDates.f1(interactor.createMediaPosition(it), schedulers)
                    .toMaybe()
                    .doOnError { e -> Timber.e(e, "error on posting media position") }
                    .onErrorComplete()
            }
            .subscribe({}, { Timber.e(it, "error on posting media position") })
    }

    fun sendPosition(request: MediaPositionRequest) {
        // An unset media positions preference counts as off, so nothing is queued.
        if (!preferences.mediaPositionsEnabled.getOrDefault(false)) return
        requests.onNext(request)
    }
}
