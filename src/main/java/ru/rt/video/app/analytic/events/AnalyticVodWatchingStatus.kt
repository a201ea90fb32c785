/*
 * Playback states for VOD analytics; toString returns the Russian title, so PAUSE prints as Пауза.
 */
package ru.rt.video.app.analytic.events

enum class AnalyticVodWatchingStatus(val title: String) {
    WATCHING("Просмотр"),
    PAUSE("Пауза"),
    REWIND("Перемотка");

    override fun toString(): String {
        return title
    }
}
