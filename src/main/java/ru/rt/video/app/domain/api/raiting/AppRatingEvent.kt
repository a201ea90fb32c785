/*
 * Four singleton events; because the class is sealed, a when over them needs no else branch.
 */
package ru.rt.video.app.domain.api.raiting

sealed class AppRatingEvent {
    object AppStarted : AppRatingEvent()
    object RateAppCanceled : AppRatingEvent()
    object RateAppSuccess : AppRatingEvent()
    object AppCrashReported : AppRatingEvent()
}
