/*
 * A GuidedAction that also carries the QA push message it lists. Its Builder collects that message
 * alongside the standard fields. build sets the message on the new action, then applies the
 * standard values.
 */
package com.tordaria.zabava.ui.push.view

import android.content.Context
import androidx.leanback.widget.GuidedAction
import ru.rt.video.app.push.api.qa.QaPushMessage

class PushGuidedAction : GuidedAction() {
    var pushMessage: QaPushMessage? = null

    class Builder(
        context: Context
    ) : GuidedAction.BuilderBase<Builder>(context) {
        var pushMessage: QaPushMessage? = null

        fun pushMessage(pushMessage: QaPushMessage?) = apply {
            this.pushMessage = pushMessage
        }

        /**
         * A message that was never set stays null on the built action.
         */
        fun build(): PushGuidedAction = PushGuidedAction().also {
            it.pushMessage = pushMessage
            applyValues(it)
        }
    }
}
