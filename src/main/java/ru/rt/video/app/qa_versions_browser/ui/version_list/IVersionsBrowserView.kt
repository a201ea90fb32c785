/*
 * Declares what the presenter can ask the versions browser screen to do and, through each
 * annotation, which Moxy strategy the generated view state uses for that call.
 */
package ru.rt.video.app.qa_versions_browser.ui.version_list

import android.net.Uri

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.rt.video.app.qa_versions_browser.entity.AppReleaseInfo
import ru.rt.video.app.qa_versions_browser.entity.AppReleaseShortInfo

interface IVersionsBrowserView : MvpView {

    /**
     * Both progress methods carry the same tag, so only the most recent of the two is kept for
     * replay.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "PROGRESS")
    fun showProgress()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "PROGRESS")
    fun hideProgress()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showVersions(versions: List<AppReleaseShortInfo>)

    /**
     * Failure notices, the download dialog and the install start are one-off events that are not
     * replayed after view recreation.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFailedReceiveFullInfo(info: AppReleaseShortInfo)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showReleaseLoadFail()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDownloadDialog(info: AppReleaseInfo)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEmptyList()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDownloadFailedInfo()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startInstall(uri: Uri)
}
