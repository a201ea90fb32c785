package ru.rt.video.app.toasty

import android.content.Context
import android.widget.Toast

/**
 * Builds the app's toasts. error, success and info are plain toasts too; the caller shows them.
 */
class Toasty {
    companion object {
        fun makeText(context: Context, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT): Toast =
            Toast.makeText(context, message, duration)

        fun error(context: Context, message: CharSequence?): Toast = makeText(context, message, Toast.LENGTH_LONG)

        fun success(context: Context, message: CharSequence?): Toast = makeText(context, message)

        fun info(context: Context, message: CharSequence?): Toast = makeText(context, message)
    }
}
