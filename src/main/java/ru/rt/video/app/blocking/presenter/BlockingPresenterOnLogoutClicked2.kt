/*
 * Success callback: shows the logout_success string from the resource resolver, then tells the
 * view that logout has finished.
 */
package ru.rt.video.app.blocking.presenter

import io.reactivex.functions.Consumer

import ru.rt.video.app.blocking.R

class BlockingPresenterOnLogoutClicked2<T>(val presenter: BlockingPresenter) : Consumer<T> {

    override fun accept(t: T) {
        presenter.viewState.showSuccess(presenter.resourceResolver.getString(R.string.logout_success))
        presenter.viewState.onLogoutSuccessful()
    }

}
