/*
 * Shows an update popup with a Google Play action for each session error event. The popup is shown
 * on the main thread, and its text comes from the error or a fallback string.
 */
package com.tordaria.zabava.receiver

import android.content.Context
import com.tordaria.zabava.R
import com.tordaria.zabava.utils.PopupManager
import io.reactivex.disposables.Disposable
import ru.rt.video.app.networkdata.data.mediaview.TargetGooglePlay
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.push.ImageOrientation
import ru.rt.video.app.push.api.events.ISessionEvents
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class UpdateAppHandler(context: Context, val popupManager: PopupManager,
                       val sessionEvents: ISessionEvents,
                       val schedulers: RxSchedulersAbs,
                       val resourceResolver: IResourceResolver) {

    /**
     * Subscribes to session error events and returns the Disposable; the caller must keep it and
     * dispose it to stop showing popups.
     */
    fun subscribeAppUpdates(): Disposable {
        return sessionEvents.errorEvents
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { errorResponse ->
                   val description = errorResponse.description ?: resourceResolver.getString(
                       R.string.upgrade_dialog_message)
                   // The popup is attached to android.R.id.content, the root content view of the
                   // current activity.
                   popupManager.showPopup(
                       description,
                       "",
                       "",
                       ImageOrientation.PORTRAIT,
                       0,
                       false,
                       TargetGooglePlay(TargetLink.GooglePlay,
                                        resourceResolver.getString(R.string.update)),
                       null,
                       null,
                       false,
                       true,
                       android.R.id.content
                   )
               }
    }

}
