/*
 * A process-wide hub that carries error-screen outcomes from ErrorFragment to listeners. The
 * fragment emits into the public subjects, and setRetryButtonClickedListener lets one caller react
 * to retry clicks.
 */
package com.tordaria.zabava.ui.error.general.view

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.error.ErrorType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

object ErrorViewEventsDispatcher {

    val retryConnectionClickedSubject: PublishSubject<ErrorType> = PublishSubject.create<ErrorType>()
    val errorFragmentClosedSubject: PublishSubject<Unit> = PublishSubject.create<Unit>()

    private val disposables = CompositeDisposable()
    private val fragmentClosedDisposables = CompositeDisposable()

    fun setRetryButtonClickedListener(action: (errorType: ErrorType) -> Unit): Disposable {
        // Clearing first disposes the previous listener's subscription, so only the latest action
        // receives retries.
        disposables.clear()
        val disposable = retryConnectionClickedSubject
                .hide()
                .subscribe { error -> action.invoke(error) }
        UtcDates.g(disposable, disposables)
        return disposable
    }
}
