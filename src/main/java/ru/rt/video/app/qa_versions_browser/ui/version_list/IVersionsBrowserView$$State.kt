/*
 * Moxy view state for the versions browser screen: each interface call becomes a command object
 * whose strategy decides whether it stays in the queue for views that attach later. Every method
 * follows the same order: build the command, let beforeApply adjust the queue, stop if no view is
 * attached, call each attached view, then afterApply. Screen states such as the list, empty list,
 * load failure and progress survive view recreation, while the download dialog, failure notices
 * and install start are delivered once.
 */
package ru.rt.video.app.qa_versions_browser.ui.version_list

import android.net.Uri

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.rt.video.app.qa_versions_browser.entity.AppReleaseInfo
import ru.rt.video.app.qa_versions_browser.entity.AppReleaseShortInfo

class `IVersionsBrowserView$$State` : MvpViewState<IVersionsBrowserView>(), IVersionsBrowserView {

    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)
        // Returning here skips afterApply; for a OneExecutionStateStrategy command that leaves it
        // queued, so it runs once on the next attached view instead of being lost.
        if (hasNotView()) return
        for (view in views)
            view.showProgress()
        viewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views)
            view.hideProgress()
        viewCommands.afterApply(command)
    }

    override fun showVersions(versions: List<AppReleaseShortInfo>) {
        val command = ShowVersionsCommand(versions)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views)
            view.showVersions(versions)
        viewCommands.afterApply(command)
    }

    override fun showFailedReceiveFullInfo(info: AppReleaseShortInfo) {
        val command = ShowFailedReceiveFullInfoCommand(info)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views)
            view.showFailedReceiveFullInfo(info)
        viewCommands.afterApply(command)
    }

    override fun showReleaseLoadFail() {
        val command = ShowReleaseLoadFailCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views)
            view.showReleaseLoadFail()
        viewCommands.afterApply(command)
    }

    override fun showDownloadDialog(info: AppReleaseInfo) {
        val command = ShowDownloadDialogCommand(info)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views)
            view.showDownloadDialog(info)
        viewCommands.afterApply(command)
    }

    override fun showEmptyList() {
        val command = ShowEmptyListCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views)
            view.showEmptyList()
        viewCommands.afterApply(command)
    }

    override fun showDownloadFailedInfo() {
        val command = ShowDownloadFailedInfoCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views)
            view.showDownloadFailedInfo()
        viewCommands.afterApply(command)
    }

    override fun startInstall(uri: Uri) {
        val command = StartInstallCommand(uri)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views)
            view.startInstall(uri)
        viewCommands.afterApply(command)
    }

    /**
     * showProgress and hideProgress share the PROGRESS tag, so AddToEndSingleTagStrategy removes
     * any earlier command with that tag; after show then hide only the hide command remains, and a
     * reattached view ends with progress hidden.
     */
    inner class ShowProgressCommand :
        ViewCommand<IVersionsBrowserView>("PROGRESS", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: IVersionsBrowserView) = view.showProgress()
    }

    inner class HideProgressCommand :
        ViewCommand<IVersionsBrowserView>("PROGRESS", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: IVersionsBrowserView) = view.hideProgress()
    }

    /**
     * Holds the list reference it was given; a reattached view gets only the latest list passed to
     * showVersions, since AddToEndSingleStrategy drops earlier commands of this class.
     */
    inner class ShowVersionsCommand(val versions: List<AppReleaseShortInfo>) :
        ViewCommand<IVersionsBrowserView>("showVersions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVersionsBrowserView) = view.showVersions(versions)
    }

    inner class ShowFailedReceiveFullInfoCommand(val info: AppReleaseShortInfo) :
        ViewCommand<IVersionsBrowserView>(
            "showFailedReceiveFullInfo",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: IVersionsBrowserView) = view.showFailedReceiveFullInfo(info)
    }

    /**
     * Kept in the queue like the list and empty-list commands; a later showVersions does not
     * remove it, because AddToEndSingleStrategy only replaces commands of the same class, so
     * replay runs each kept command in the order it was last issued.
     */
    inner class ShowReleaseLoadFailCommand :
        ViewCommand<IVersionsBrowserView>(
            "showReleaseLoadFail",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: IVersionsBrowserView) = view.showReleaseLoadFail()
    }

    /**
     * OneExecutionStateStrategy makes the dialog open once; it is not reopened when the view is
     * recreated after it was shown.
     */
    inner class ShowDownloadDialogCommand(val info: AppReleaseInfo) :
        ViewCommand<IVersionsBrowserView>(
            "showDownloadDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: IVersionsBrowserView) = view.showDownloadDialog(info)
    }

    inner class ShowEmptyListCommand :
        ViewCommand<IVersionsBrowserView>("showEmptyList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVersionsBrowserView) = view.showEmptyList()
    }

    inner class ShowDownloadFailedInfoCommand :
        ViewCommand<IVersionsBrowserView>(
            "showDownloadFailedInfo",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: IVersionsBrowserView) = view.showDownloadFailedInfo()
    }

    /**
     * The install request is delivered once; the Uri is held only while the command waits in the
     * queue for a view.
     */
    inner class StartInstallCommand(val uri: Uri) :

        ViewCommand<IVersionsBrowserView>("startInstall", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IVersionsBrowserView) = view.startInstall(uri)
    }
}
