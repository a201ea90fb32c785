/*
 * Before applyFilter's request runs, shows only the history filter, hiding clear-history until the
 * result decides.
 */
package com.tordaria.zabava.ui.mediapositions.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class MediaPositionListPresenterApplyFilter1(
    val presenter: MediaPositionListPresenter,
) : Consumer<Disposable> {

    override fun accept(t: Disposable) {
        presenter.viewState.showFilters(presenter.getFilterItems(false))
    }
}
