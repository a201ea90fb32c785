/*
 * Sessions of an account, with the current session id and account fields.
 */
package ru.rt.video.app.networkdata.data

data class SessionListResponse(
    val currentSessionId: Int,
    val san: Int,
    val email: String,
    val accountType: Int,
    val sessions: List<Session>
)
