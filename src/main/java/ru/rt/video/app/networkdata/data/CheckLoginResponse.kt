/*
 * Answer to a login check, carrying a login mode that may be null.
 */
package ru.rt.video.app.networkdata.data

import ru.rt.video.app.networkdata.data.auth.LoginMode

data class CheckLoginResponse(val loginMode: LoginMode?)
