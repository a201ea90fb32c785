// Objects the reminders feature takes from the application, supplied by
// DaggerRemindersDependenciesAggregator.
package ru.rt.video.app.reminders.api.di

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.IResourceResolver

interface IRemindersDependencies {
    fun getRemoteApi(): IRemoteApi

    fun getNetworkPrefs(): INetworkPrefs

    fun getResourceResolver(): IResourceResolver
}
