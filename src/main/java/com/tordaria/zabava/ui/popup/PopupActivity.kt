/*
 * Shows the popup layout and reads a PopupMessage from the intent extra, whose flags decide what
 * the Back key does. With finishAfterBackButtonClicked set, Back finishes and removes every task
 * of the app and then exits the process. When only isCancellable is false, Back is swallowed.
 * Otherwise the key goes to the default handling.
 */
package com.tordaria.zabava.ui.popup

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.utils.PopupMessage
import ru.rt.video.vod.tv.R

class PopupActivity : BaseActivity() {
    /**
     * Read lazily at the first key press; if the extra is absent, the non-null cast throws.
     */
    private val popupMessage by lazy {
        intent.getSerializableExtra("POPUP_MESSAGE_EXTRA") as PopupMessage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.popup_activity)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (popupMessage.finishAfterBackButtonClicked && keyCode == KeyEvent.KEYCODE_BACK) {
            // Closes every task of the app and then kills the process
            (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .apply {
                    // The loop ends only when appTasks comes back empty, so it relies on each
                    // finishAndRemoveTask call dropping that task from the next list fetched.
                    while (appTasks.isNotEmpty()) {
                        appTasks[0].finishAndRemoveTask()
                    }
                    Runtime.getRuntime().exit(0)
                }
            return false
        } else if (!popupMessage.isCancellable && keyCode == KeyEvent.KEYCODE_BACK) {
            // Not passing Back to super keeps the default Back handling from running, so a
            // non-cancellable popup stays open.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
