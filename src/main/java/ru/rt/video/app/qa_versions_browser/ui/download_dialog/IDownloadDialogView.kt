package ru.rt.video.app.qa_versions_browser.ui.download_dialog

import java.util.Date

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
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

    /**
     * Shows the release to confirm: title, version, short version, size text and upload date.
     * Kept in the state, so a recreated view shows it again.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun notifyUserActionAvailable(title: String, version: String, shortVersion: String, size: String, uploadedAt: Date?)
}
