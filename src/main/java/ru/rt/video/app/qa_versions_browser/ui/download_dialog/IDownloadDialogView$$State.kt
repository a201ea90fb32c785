/*
 * Records each download dialog view call as a Moxy command before forwarding it to the attached
 * views, so a view that attaches later can be brought up to date by replaying the queue. Each
 * method builds its command, lets the strategy update the queue in beforeApply, calls every
 * attached view, then calls afterApply.
 */
package ru.rt.video.app.qa_versions_browser.ui.download_dialog

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import java.util.Date

import ru.rt.video.app.qa_versions_browser.entity.AppReleaseInfo

class `IDownloadDialogView$$State` : MvpViewState<IDownloadDialogView>(), IDownloadDialogView {

    override fun notifyDownloadClickAndClose(info: AppReleaseInfo) {
        val command = NotifyDownloadClickAndCloseCommand(info)
        viewCommands.beforeApply(command)
        // If no view is attached the method returns before afterApply, so a one-execution command
        // stays queued and is delivered once a view attaches.
        if (hasNotView()) return
        for (view in views)
            view.notifyDownloadClickAndClose(info)
        viewCommands.afterApply(command)
    }

    inner class NotifyDownloadClickAndCloseCommand(val info: AppReleaseInfo) :
        ViewCommand<IDownloadDialogView>(
            "notifyDownloadClickAndClose",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: IDownloadDialogView) =
            view.notifyDownloadClickAndClose(info)
    }

    override fun notifyUserActionAvailable(title: String, version: String, shortVersion: String, size: String, uploadedAt: Date?) {
        val command = NotifyUserActionAvailableCommand(title, version, shortVersion, size, uploadedAt)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views)
            view.notifyUserActionAvailable(title, version, shortVersion, size, uploadedAt)
        viewCommands.afterApply(command)
    }

    /**
     * Under AddToEndSingleStrategy a new call replaces the previously stored one, so a recreated
     * view receives only the latest release details.
     */
    inner class NotifyUserActionAvailableCommand(
        val title: String,
        val version: String,
        val shortVersion: String,
        val size: String,
        val uploadedAt: Date?
    ) : ViewCommand<IDownloadDialogView>(
            "notifyUserActionAvailable",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: IDownloadDialogView) =
            view.notifyUserActionAvailable(title, version, shortVersion, size, uploadedAt)
    }
}
