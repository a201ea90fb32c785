/*
 * Wraps a list of EPG genres, with a toString that names its field.
 */
package ru.rt.video.app.networkdata.data

data class EpgGenreList(val epgGenres: List<EpgGenre>) {
    override fun toString() = "EpgGenreList(epgGenres=$epgGenres)"
}
