/*
 * TV watching modes; toString returns the Russian title, not the constant name, so LIVE prints as
 * Эфир.
 */
package ru.rt.video.app.analytic.events

enum class AnalyticTvWatchingType(val title: String) {
    ARCHIVE("Архив"),
    LIVE("Эфир"),
    DEMO("Эфир (демо)"),
    OFFLINE("Записанное");

    override fun toString(): String {
        return title
    }
}
