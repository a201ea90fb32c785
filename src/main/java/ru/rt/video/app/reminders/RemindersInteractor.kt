/*
 * Reminder operations for the reminders feature. Reads go straight to the remote API, while create
 * and remove also push a ReminderState into a shared subject once the server call succeeds.
 * Observers follow those changes through getReminderStateChangedObservable, and failed calls emit
 * nothing to them.
 */
package ru.rt.video.app.reminders

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.ContentData
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.ReminderState
import ru.rt.video.app.networkdata.data.RemindersDictionary
import ru.rt.video.app.networkdata.data.RemindersList
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.reminders.api.IRemindersInteractor

/**
 * Wraps the remote reminder calls and broadcasts each successful add or removal to observers of
 * getReminderStateChangedObservable.
 */
class RemindersInteractor(
    private val remoteApi: IRemoteApi,
    private val networkPrefs: INetworkPrefs
) : IRemindersInteractor {

    /**
     * A PublishSubject has no replay, so only subscribers present at emission time receive a
     * change.
     */
    private val reminderStateChangedSubject = PublishSubject.create<ReminderState>()

    /**
     * hide() stops callers from casting the result back to the subject and emitting changes
     * themselves.
     */
    override fun getReminderStateChangedObservable(): Observable<ReminderState> = reminderStateChangedSubject.hide()

    override fun getRemindersDictionary(): Single<RemindersDictionary> = remoteApi.getRemindersDictionary()

    /**
     * The API takes its arguments in a different order (offset, limit, contentType) from this
     * method.
     */
    override fun getReminders(contentType: ContentType?, offset: Int, limit: Int): Single<RemindersList> =
        remoteApi.getReminders(offset, limit, contentType)

    /**
     * Passing null offset and limit asks the API for the list without paging.
     */
    override fun fetchReminders(contentType: ContentType): Single<RemindersList> =
        remoteApi.getReminders(null, null, contentType)

    /**
     * The reminder is always created with type EPG and the programme id; the true state is emitted
     * only after the server call succeeds.
     */
    override fun createReminder(epg: Epg): Single<ContentData> =
        remoteApi.createReminder(ContentData(ContentType.EPG, epg.id))
            .doOnSuccess { reminderStateChangedSubject.onNext(ReminderState(ContentType.EPG, epg.id, true)) }

    /**
     * On success, emits a false state with the same type and id, so observers can clear their
     * reminder mark.
     */
    override fun removeReminder(contentType: ContentType, contentId: Int): Single<ServerResponse> =
        remoteApi.deleteReminder(contentType, contentId)
            .doOnSuccess { reminderStateChangedSubject.onNext(ReminderState(contentType, contentId, false)) }
}
