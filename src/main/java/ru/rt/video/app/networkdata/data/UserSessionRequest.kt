/*
 * Bundles a login, a password and a LoginType into one immutable value.
 */
package ru.rt.video.app.networkdata.data

import ru.rt.video.app.networkdata.data.auth.LoginType

data class UserSessionRequest(
    val login: String,
    val password: String,
    val loginType: LoginType
)
