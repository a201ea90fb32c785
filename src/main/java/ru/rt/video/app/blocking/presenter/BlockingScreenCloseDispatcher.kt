package ru.rt.video.app.blocking.presenter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

object BlockingScreenCloseDispatcher {
    /**
     * Only closes emitted after subscribing reach a listener; earlier ones are not replayed.
     */
    val screenClosedSubject: PublishSubject<Unit> = PublishSubject.create()
    val disposables = CompositeDisposable()

    // Only one close listener is kept at a time: earlier subscriptions are dropped
    @JvmStatic
    fun subscribeOnClose(action: () -> Unit): Disposable {
        disposables.clear()
        // hide() keeps the listener from casting the stream back to the subject.
        return screenClosedSubject.hide()
            .subscribe {
                action.invoke()
            }
            .addTo(disposables)
    }
}
