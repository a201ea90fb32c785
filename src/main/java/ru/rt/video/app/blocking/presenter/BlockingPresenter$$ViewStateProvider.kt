/*
 * Moxy view-state provider that gives BlockingPresenter a new BlockingView$$State, which records
 * commands and replays them to attached views.
 */
package ru.rt.video.app.blocking.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import ru.rt.video.app.blocking.view.`BlockingView$$State`

class `BlockingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `BlockingView$$State`()
}
