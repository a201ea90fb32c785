/*
 * Error callback: casts its argument to Throwable, shows the resolved error message, then hides
 * progress.
 */
package ru.rt.video.app.blocking.presenter

import io.reactivex.functions.Consumer

class BlockingPresenterOnLogoutClicked3<T>(val presenter: BlockingPresenter) : Consumer<T> {

    override fun accept(t: T) {
        presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage(t as Throwable))
        presenter.viewState.hideProgress()
    }

}
