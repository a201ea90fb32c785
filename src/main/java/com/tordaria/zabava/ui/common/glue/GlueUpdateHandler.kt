package com.tordaria.zabava.ui.common.glue

import android.os.Handler
import android.os.Message
import androidx.leanback.media.CustomPlaybackControlGlue
import java.lang.ref.WeakReference

/**
 * Updates the glue every 500 ms until message 1 is removed or the glue is collected.
 */
class GlueUpdateHandler(private val glueRef: WeakReference<CustomPlaybackControlGlue>) : Handler() {

    fun scheduleUpdate() {
        val message = obtainMessage(MSG_UPDATE_PROGRESS)
        // Removing first keeps at most one update queued.
        removeMessages(1)
        glueRef.get()?.let { sendMessageDelayed(message, UPDATE_PERIOD_MS) }
    }

    override fun handleMessage(msg: Message) {
        if (msg.what == MSG_UPDATE_PROGRESS) {
            val glue = glueRef.get()
            glue?.updateProgress()
            scheduleUpdate()
        }
    }

    companion object {
        const val MSG_UPDATE_PROGRESS = 1
        const val UPDATE_PERIOD_MS = 500L
    }
}
