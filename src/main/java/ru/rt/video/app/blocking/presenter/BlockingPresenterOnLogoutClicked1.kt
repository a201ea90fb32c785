/*
 * Subscribe callback that ignores its argument and tells the presenter's view to show progress.
 */
package ru.rt.video.app.blocking.presenter

import io.reactivex.functions.Consumer

class BlockingPresenterOnLogoutClicked1<T>(val presenter: BlockingPresenter) : Consumer<T> {

    override fun accept(t: T) {
        presenter.viewState.showProgress()
    }

}
