/*
 * Supplies the presenter's viewState: each call returns a new IVersionsBrowserView$$State.
 */
package ru.rt.video.app.qa_versions_browser.ui.version_list

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `VersionsBrowserPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IVersionsBrowserView$$State`()
    }
}
