/*
 * Storage for the queue of analytic events that are not yet sent.
 */
package ru.rt.video.app.analytic.repository

import ru.rt.video.app.analytic.events.AnalyticEvent

interface IAnalyticsRepository {

    fun getNotSentEvents(): ArrayList<AnalyticEvent>

    fun saveNotSentEvents(list: ArrayList<AnalyticEvent>)
}
