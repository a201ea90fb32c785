/*
 * Groups one season with its list of episodes.
 */
package ru.rt.video.app.networkdata.data

data class SeasonWithEpisodes(
        val season: Season,
        val episodes: List<Episode>
) {
    /**
     * Searches from the end, and is null when no episode has a media position.
     */
    val lastEpisodeWithMediaPosition: Episode?
        get() = episodes.lastOrNull { it.mediaPosition != null }
}
