/*
 * Payload for screen-view analytics events: either Data, which carries a label, a title and an
 * optional path, or Empty. Both forms are Serializable.
 */
package ru.rt.video.app.analytic.helpers

import java.io.Serializable

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes

/**
 * Данные для логов событий просмотра экранов
 */
sealed class ScreenAnalytic : Serializable {
    data class Data(
        val label: AnalyticScreenLabelTypes,
        val title: String,
        val path: String = ""
    ) : ScreenAnalytic()

    class Empty : ScreenAnalytic() {
        /**
         * Each Empty instance equals only itself, so two separately created Empty values are never
         * equal.
         */
        override fun equals(other: Any?) = this === other

        override fun hashCode() = System.identityHashCode(this)
    }
}
