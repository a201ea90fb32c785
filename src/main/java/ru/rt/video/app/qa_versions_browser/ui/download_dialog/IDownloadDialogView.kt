package ru.rt.video.app.qa_versions_browser.ui.download_dialog

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.rt.video.app.qa_versions_browser.entity.AppReleaseInfo

interface IDownloadDialogView : MvpView {
    /**
     * Runs once on the attached view and is not replayed to a recreated view, so the dialog is not
     * closed twice.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun notifyDownloadClickAndClose(info: AppReleaseInfo)
}
