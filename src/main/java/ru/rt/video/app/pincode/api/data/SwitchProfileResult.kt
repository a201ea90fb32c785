/*
 * The outcome of a profile switch, optionally carrying a push message, which is null by default.
 */
package ru.rt.video.app.pincode.api.data

import ru.rt.video.app.networkdata.data.push.PushMessage

data class SwitchProfileResult(val success: Boolean, val pushMessage: PushMessage? = null)
