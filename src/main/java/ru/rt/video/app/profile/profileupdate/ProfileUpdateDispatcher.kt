/*
 * Publishes a Unit signal on a PublishSubject each time dispatchUpdate is called, so current
 * subscribers learn that the profile changed.
 */
package ru.rt.video.app.profile.profileupdate

import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.profile.api.profileupdate.IProfileUpdateDispatcher

class ProfileUpdateDispatcher : IProfileUpdateDispatcher {

    // Если никто не подписан - событие потеряется
    val updateSubject: PublishSubject<Unit> = PublishSubject.create()

    override fun dispatchUpdate() {
        updateSubject.onNext(Unit)
    }
}
