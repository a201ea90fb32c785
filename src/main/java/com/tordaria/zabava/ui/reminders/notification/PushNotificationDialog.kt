/*
 * Fills the countdown dialog with a push notification's title, an optional subtitle, optional
 * action buttons and an icon. The left button runs the caller's action and then dismisses. The
 * right button only dismisses. Every dismissal, the timeout included, reaches dismissCallback
 * through the dismiss listener. onIconLoadedCallback runs at once when there is neither an icon
 * URL nor a media logo, and otherwise when the image arrives.
 */
package com.tordaria.zabava.ui.reminders.notification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.push.Item

class PushNotificationDialog(
    context: Context,
    message: String,
    subMessage: String,
    icon: String?,
    val notificationId: Int,
    showRightButton: Boolean,
    target: Target<*>?,
    item: Item?,
    leftActionCallback: (() -> Boolean),
    onIconLoadedCallback: (PushNotificationDialog.() -> Unit),
    private val dismissCallback: (() -> Unit)
) : DialogWithProgress(context) {

    override fun getLayoutId(): Int = ru.rt.video.vod.tv.R.layout.push_notification_view

    /**
     * Runs after the base init, so the content view is already set and these lookups find its
     * views.
     */
    init {
        findViewById<TextView>(R.id.notificationTitle)!!.apply {
            text = message
            // Without a subtitle, the title may take two lines.
            if (subMessage.isEmpty()) {
                UtcDates.x1(this@PushNotificationDialog.findViewById<TextView>(R.id.notificationSubmessage))!!
                maxLines = 2
            } else {
                this@PushNotificationDialog.findViewById<TextView>(R.id.notificationSubmessage)!!.text = subMessage
            }
        }
        // The left button is set up only when there is a target. Its callback's Boolean result is
        // ignored.
        if (target != null) {
            findViewById<Button>(R.id.leftButton)!!.apply {
                UtcDates.C1(this)
                setOnClickListener {
                    leftActionCallback.invoke()
                    dismiss()
                }
            }
        }
        // The right button does nothing but dismiss, which still triggers dismissCallback.
        if (showRightButton) {
            findViewById<Button>(R.id.rightButton)!!.apply {
                UtcDates.C1(this)
                setOnClickListener {
                    dismiss()
                }
            }
        }
        findViewById<ImageView>(R.id.notificationIcon)!!.apply {
            // An explicit icon wins over the media item's logo. Only when both are null is the
            // image skipped.
            if (icon == null && item?.mediaItem?.logo == null) {
                UtcDates.x1(this)
                onIconLoadedCallback.invoke(this@PushNotificationDialog)
            } else {
                // Loads the icon (or the media item's logo) and reports back once it is shown
                UtcDates.t1(
                    this,
                    icon ?: item?.mediaItem?.logo,
                    width,
                    height,
                    null,
                    null,
                    false,
                    0,
                    false,
                    false,
                    false,
                    null,
                    null,
                    arrayOf<Transformation<Bitmap>>(),
                    object : CustomTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            setImageDrawable(resource)
                            // This target calls the callback only when a drawable arrives; a
                            // cleared load leaves it uncalled.
                            onIconLoadedCallback.invoke(this@PushNotificationDialog)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    },
                    3832
                )
            }
        }
        setOnDismissListener {
            dismissCallback.invoke()
        }
    }

}
