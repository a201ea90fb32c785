/*
 * Event for a finished download that produced no file URI.
 */
package ru.rt.video.app.qa_versions_browser.download

data class DownloadFailed(override val taskId: Long) : DownloadState(taskId)
