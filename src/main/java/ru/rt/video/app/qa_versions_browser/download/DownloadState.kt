/*
 * Common base for download events, keyed by the DownloadManager task id.
 */
package ru.rt.video.app.qa_versions_browser.download

abstract class DownloadState(open val taskId: Long)
