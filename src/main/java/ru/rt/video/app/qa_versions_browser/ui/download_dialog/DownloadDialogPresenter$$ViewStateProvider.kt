/*
 * Supplies the presenter's view state object, a new `IDownloadDialogView$$State` on each call.
 */
package ru.rt.video.app.qa_versions_browser.ui.download_dialog

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

 class `DownloadDialogPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `IDownloadDialogView$$State`()
}
