/*
 * Turns app lifecycle and rating-dialog events into changes to stored rating preferences, one
 * branch per event, applied on the caller's thread.
 */
package ru.rt.video.app.domain.rating

import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.domain.api.preference.IAppRatingPrefs
import ru.rt.video.app.domain.api.raiting.AppRatingEvent
import ru.rt.video.app.domain.api.raiting.RatingService
import ru.rt.video.app.prefs.INetworkPrefs

class AppRatingService(
    private val appRatingPrefs: IAppRatingPrefs,
    private val networkPrefs: INetworkPrefs
) : RatingService {

    private val ratingSubject: PublishSubject<Boolean> = PublishSubject.create()

    override fun accept(event: AppRatingEvent) {
        when (event) {
            AppRatingEvent.AppStarted -> {
                // Each start adds one to the stored launch count, so 4 becomes 5.
                appRatingPrefs.setLaunchCount(appRatingPrefs.getLaunchCount() + 1)
            }
            AppRatingEvent.RateAppSuccess -> {
                //Оценка сделана пользователем
                appRatingPrefs.resetRatingState()
            }
            AppRatingEvent.RateAppCanceled -> {
                //Оценка отклонена
                appRatingPrefs.setRatingShown(0)
            }
            AppRatingEvent.AppCrashReported -> {
                appRatingPrefs.markRatingShown()
            }

        }
    }
}
