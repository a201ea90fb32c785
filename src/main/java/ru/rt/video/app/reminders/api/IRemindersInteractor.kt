package ru.rt.video.app.reminders.api

import io.reactivex.Observable
import io.reactivex.Single
import ru.rt.video.app.networkdata.data.ContentData
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.RemindersDictionary
import ru.rt.video.app.networkdata.data.RemindersList
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.ReminderState

interface IRemindersInteractor {
    /**
     * Emits each reminder that was added or removed through this interactor.
     */
    fun getReminderStateChangedObservable(): Observable<ReminderState>

    fun getRemindersDictionary(): Single<RemindersDictionary>

    /**
     * A null contentType lists reminders of every type.
     */
    fun getReminders(contentType: ContentType? = null, offset: Int = 0, limit: Int = 30): Single<RemindersList>

    /**
     * All reminders of contentType, in one request.
     */
    fun fetchReminders(contentType: ContentType): Single<RemindersList>

    fun createReminder(epg: Epg): Single<ContentData>

    fun removeReminder(contentType: ContentType, contentId: Int): Single<ServerResponse>
}
