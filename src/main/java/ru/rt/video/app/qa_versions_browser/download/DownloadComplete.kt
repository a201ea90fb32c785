/*
 * Event for a finished download, carrying its task id and the downloaded file's URI.
 */
package ru.rt.video.app.qa_versions_browser.download

import android.net.Uri

data class DownloadComplete(override val taskId: Long, val fileUri: Uri?): DownloadState(taskId)
