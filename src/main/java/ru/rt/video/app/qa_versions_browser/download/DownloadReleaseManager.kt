/*
 * Starts APK downloads through the system DownloadManager and turns its completion broadcasts into
 * DownloadState events on one hot stream. The receiver is registered on the application context at
 * construction, removed when the process lifecycle pauses and added back on resume;
 * receiverRegistered keeps it from being added twice. Each broadcast id is looked up: a file URI
 * yields DownloadComplete, and no URI yields DownloadFailed.
 */
package ru.rt.video.app.qa_versions_browser.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import ru.rt.video.app.qa_versions_browser.entity.AppReleaseInfo

class DownloadReleaseManager(private val context: Context) : IDownloadReleaseManager, LifecycleObserver {

    private val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * Keeps no history, so a subscriber sees only events sent after it subscribes and while the
     * receiver is registered.
     */
    private val downloadCompleteSubject = PublishSubject.create<DownloadState>()
    private val receiver = DownloadBroadcastReceiver()
    private var receiverRegistered = false

    companion object {
        var instance: DownloadReleaseManager? = null

        /**
         * One manager per process, so its receiver and lifecycle observer are registered once.
         */
        fun instance(context: Context): DownloadReleaseManager =
            instance ?: DownloadReleaseManager(context).also { instance = it }
    }


    init {
        context.applicationContext.registerReceiver(
            receiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
        receiverRegistered = true
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * hide() hands out a plain Observable, so callers cannot push events into the subject.
     */
    override fun getDownloadStates(): Observable<DownloadState> = downloadCompleteSubject.hide()

    /**
     * The returned id is the taskId carried by the matching DownloadState. Description example: a
     * size of 5242880 bytes gives 5.00 MB, formatted with the default locale's decimal separator.
     */
    override fun enqueueDownload(info: AppReleaseInfo): Long {
        val request = DownloadManager.Request(Uri.parse(info.downloadUrl))
        request.setTitle(info.version)
        request.setDescription(String.format("%.2f MB", info.size / 1024f / 1024f))
        request.setMimeType("application/vnd.android.package-archive")
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        return downloadManager.enqueue(request)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAppPaused() {
        context.applicationContext.unregisterReceiver(receiver)
        receiverRegistered = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppResumed() {
        // Adding the observer in init replays the current lifecycle events, including ON_RESUME
        // when the app is already resumed, so this guard prevents a second registration.
        if (receiverRegistered) return
        context.applicationContext.registerReceiver(
            receiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
        receiverRegistered = true
    }


    inner class DownloadBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {

            // -1 marks a missing extra, and the check below drops such broadcasts; ids are not
            // matched against those returned by enqueueDownload.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

            if (downloadId > -1){

                // DownloadManager gives a URI only for a successfully downloaded file, so null is
                // reported as failure.
                val downloadUri: Uri? = downloadManager.getUriForDownloadedFile(downloadId)
                if (downloadUri == null)
                    downloadCompleteSubject.onNext(DownloadFailed(downloadId))
                else
                    downloadCompleteSubject.onNext(DownloadComplete(downloadId, downloadUri))

            }


        }
    }
}
