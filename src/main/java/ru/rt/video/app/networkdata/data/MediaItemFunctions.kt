/*
 * Extension helpers walk seasons and their episodes in list order to find the next, previous, most
 * recently positioned or resume episode. An id matches an episode by its own id or by its
 * seriesId.
 */
@file:JvmName("MediaItemKt")

package ru.rt.video.app.networkdata.data

import kotlin.Pair

/**
 * The Boolean is true only when nothing follows: either the id is absent or it ends the last
 * season. Example: [A(e1,e2), B(e3)] with id e2 records season 0 and returns e3.
 */
fun List<SeasonWithEpisodes>.findNextEpisode(id: Int): Pair<Episode?, Boolean> {
    var seasonIndex = 0
    var lastSeasonIndex = -1
    var founded = false
    for (season in this) {
        for (episodeIndex in season.episodes.indices) {
            if (id == season.episodes[episodeIndex].id || id == season.episodes[episodeIndex].seriesId) {
                if (episodeIndex != season.episodes.lastIndex) {
                    return season.episodes[episodeIndex + 1] to false
                } else {
                    lastSeasonIndex = seasonIndex
                    founded = true
                    // Scanning continues after this break, so a later match can still return or
                    // overwrite the recorded season.
                    break
                }
            }
        }
        seasonIndex++
    }
    if (!founded || lastSeasonIndex >= lastIndex) {
        return null to true
    }
    // Prefers the first watchable opener among later seasons, else falls back to the next season's
    // opener.
    if (this[lastSeasonIndex + 1].episodes.first().isAvailableToWatch) {
        return this[lastSeasonIndex + 1].episodes.first() to false
    } else {
        for (i in lastSeasonIndex + 1 until this.size) {
            if (this[i].episodes.first().isAvailableToWatch) {
                return this[i].episodes.first() to false
            }
        }
        return this[lastSeasonIndex + 1].episodes.first() to false
    }
}

fun List<SeasonWithEpisodes>.findPrevEpisode(id: Int): Episode? {
    val list = flatMap { seasonWithEpisodes -> seasonWithEpisodes.episodes }
    val startSearchFrom: Int = list.indexOfFirst { episode -> id == episode.id || id == episode.seriesId }
    // An absent id (-1) and a first-position id (0) both give a negative index, so getOrNull
    // yields null.
    return list.getOrNull(startSearchFrom - 1)
}

fun List<SeasonWithEpisodes>.lastEpisodeWithMediaPosition(): Episode? {
    reversed().forEach { season ->
        season.lastEpisodeWithMediaPosition?.let { return it }
    }
    return null
}

fun List<SeasonWithEpisodes>.nextEpisodeAfterWatchedEpisode(): Episode? {
    var lastViewedSeasonIndex = -1
    var lastViewedEpisodeIndex = -1
    outer@ for (seasonIndex in indices.reversed()) {
        for (episodeIndex in this[seasonIndex].episodes.indices.reversed()) {
            if (this[seasonIndex].episodes[episodeIndex].mediaPosition?.isViewed == true) {
                lastViewedSeasonIndex = seasonIndex
                lastViewedEpisodeIndex = episodeIndex
                break@outer
            }
        }
    }

    if (lastViewedEpisodeIndex == -1) return null

    return when {
        lastViewedEpisodeIndex != this[lastViewedSeasonIndex].episodes.lastIndex -> {
            this[lastViewedSeasonIndex].episodes[lastViewedEpisodeIndex + 1]
        }
        // A viewed season finale rolls over to the next season's first episode; after the last
        // season, the result is null.
        lastViewedSeasonIndex != lastIndex -> {
            this[lastViewedSeasonIndex + 1].episodes[0]
        }
        else -> null
    }
}
