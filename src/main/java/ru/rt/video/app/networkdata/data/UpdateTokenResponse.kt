/*
 * Holds a session id string and a session state string in one immutable value.
 */
package ru.rt.video.app.networkdata.data

data class UpdateTokenResponse(
    val sessionId: String,
    val session_state: String
)
