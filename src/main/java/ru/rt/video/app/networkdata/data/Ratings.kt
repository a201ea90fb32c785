/*
 * Holds per-source rating scores, any of which may be null, and checks whether one is usable.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class Ratings(
    val average: Float?,
    val kinopoisk: Float?,
    val imdb: Float?,
    val tordaria: Float?,
    val wink: Float?
) : Serializable {
    fun hasRating(): Boolean {
        // A null or non-positive score counts as absent and average is never checked, so all-null
        // sources give false.
        return (kinopoisk ?: 0f) > 0f
                || (imdb ?: 0f) > 0f
                || (tordaria ?: 0f) > 0f
                || (wink ?: 0f) > 0f
    }
}
