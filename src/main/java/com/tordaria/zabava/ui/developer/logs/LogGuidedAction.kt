/*
 * A GuidedAction that carries the LogApiRecord it displays. Its Builder copies the standard action
 * fields with applyValues and then attaches whatever logRecord was set, which may be null.
 */
package com.tordaria.zabava.ui.developer.logs

import android.content.Context

import androidx.leanback.widget.GuidedAction

import ru.rt.video.app.utils.log.LogApiRecord

class LogGuidedAction : GuidedAction() {
    var logRecord: LogApiRecord? = null

    class Builder(context: Context) : GuidedAction.BuilderBase<Builder>(context) {
        var logRecord: LogApiRecord? = null

        fun build(): LogGuidedAction {
            val action = LogGuidedAction()
            applyValues(action)
            action.logRecord = logRecord
            return action
        }
    }
}
