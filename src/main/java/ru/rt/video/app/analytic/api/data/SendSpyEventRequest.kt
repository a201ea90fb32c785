package ru.rt.video.app.analytic.api.data

import ru.rt.video.app.analytic.events.AnalyticEvent

/**
 * Запрос на отправку аналитических событий
 *
 * @param events список событий
 */
data class SendSpyEventRequest(
    val events: List<AnalyticEvent>
) {
    /**
     * Передача произвольного количества событий
     *
     * @param events события для отправки на сервер
     */
    constructor(vararg events: AnalyticEvent) : this(events.toList())
}
