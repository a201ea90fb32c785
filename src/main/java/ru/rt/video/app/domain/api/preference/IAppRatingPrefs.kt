/*
 * Reads and writes a launch count and a rating-shown status.
 */
package ru.rt.video.app.domain.api.preference

interface IAppRatingPrefs {
    fun getLaunchCount(): Int
    fun setLaunchCount(count: Int)
    fun resetRatingState()
    fun markRatingShown()
    fun setRatingShown(ratingShownStatus: Int)
}
