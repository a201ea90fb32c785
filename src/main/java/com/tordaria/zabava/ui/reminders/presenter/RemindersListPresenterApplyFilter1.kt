/*
 * Runs as a doOnSubscribe callback for a filtered load. It shows the current filter as loading and
 * clears hasMore.
 */
package com.tordaria.zabava.ui.reminders.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class RemindersListPresenterApplyFilter1(private val presenter: RemindersListPresenter) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        this.presenter.viewState.onLoadStarted(listOf(presenter.currentFilter))
        this.presenter.hasMore = false
    }

}
