/*
 * Declares session login, logout, session check and the remember-me update. It extends
 * ISessionEvents, so each implementation also acts as a session event source.
 */
package ru.rt.video.app.profile.api.interactors.auth

import io.reactivex.Single

import kotlin.Pair

import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.SessionResponse
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.push.api.events.ISessionEvents

interface ISessionInteractor : ISessionEvents {
    /**
     * The account settings in the pair are nullable, so a successful login can still yield none.
     */
    fun loginSession(
        phone: String,
        pass: String,
        type: LoginType
    ): Single<Pair<SessionResponse, AccountSettings?>>

    fun logoutSession(): Single<ServerResponse>

    fun checkSession(): Single<Boolean>

    fun updateRememberMe(isRemember: Boolean): Single<Boolean>
}
