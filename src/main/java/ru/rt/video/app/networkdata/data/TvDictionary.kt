/*
 * Lookup lists for TV: channel themes and programme genres.
 */
package ru.rt.video.app.networkdata.data

data class TvDictionary(
    val channelsThemes: List<ChannelTheme>,
    val epgGenres: List<EpgGenre>
)
