/*
 * Persists the queue of unsent spy events in SharedPreferences under a single key, through
 * ObjectPreference.
 */
package ru.rt.video.app.analytic.repository

import android.content.SharedPreferences
import ru.rt.video.app.analytic.events.AnalyticEvent
import ru.rt.video.app.utils.prefs.ObjectPreference

class AnalyticsRepository(
    preferences: SharedPreferences
) : IAnalyticsRepository {

    private val notSentEvents = ObjectPreference<ArrayList<AnalyticEvent>>(preferences, "not_sent_spy_events")

    override fun getNotSentEvents(): ArrayList<AnalyticEvent> {
        // This falls back to a new empty list, so callers can add to the result and save it back.
        return notSentEvents.getOrDefault(ArrayList())
    }

    override fun saveNotSentEvents(list: ArrayList<AnalyticEvent>) {
        notSentEvents.set(list)
    }
}
