/*
 * Declares login, registration, logout, SMS code sending and local checks on login, password,
 * email and phone input. Calls that reach the server return Single. The validators,
 * detectLoginType and isCodeRequired return plain values synchronously, so they need no
 * subscription.
 */
package ru.rt.video.app.profile.api.interactors.auth

import io.reactivex.Single

import ru.rt.video.app.analytic.events.AnalyticActions
import ru.rt.video.app.networkdata.data.CheckLoginResponse
import ru.rt.video.app.networkdata.data.SendSmsAction
import ru.rt.video.app.networkdata.data.SendSmsResponse
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.SessionResponse
import ru.rt.video.app.networkdata.data.auth.ActionType
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType

interface ILoginInteractor {
    /**
     * Выполняется получения сессии по логину и паролю
     */
    fun loadAutoLogin(): Single<Boolean>

    /**
     * Needs both the action and the login type; detectLoginType can derive the latter from the raw
     * login string.
     */
    fun checkLogin(
        login: String,
        actionType: ActionType,
        loginType: LoginType
    ): Single<CheckLoginResponse>

    fun logout(): Single<ServerResponse>

    fun register(login: String, password: String): Single<SessionResponse>

    /**
     * loginWithMode with the COMPLETE_LOGIN analytics action.
     */
    fun login(login: String, password: String, loginMode: LoginMode): Single<SessionResponse>

    /**
     * Unlike the other parameters, analyticsAction is nullable.
     */
    fun loginWithMode(
        login: String,
        password: String,
        analyticsAction: AnalyticActions?,
        loginMode: LoginMode
    ): Single<SessionResponse>

    fun sendSmsCode(phone: String, action: SendSmsAction): Single<SendSmsResponse>

    /**
     * Валидация поля логина
     */
    fun isLoginValid(login: String): Boolean

    /**
     * Always returns a non-null LoginType, so there is no null case for an unrecognised string.
     */
    fun detectLoginType(login: String): LoginType

    /**
     * Валидация поля пароля
     */
    fun isPasswordValid(password: String): Boolean

    fun isEmailValid(email: String): Boolean

    fun isPhoneValid(phone: String): Boolean

    fun isNumericLogin(login: String): Boolean

    fun isCodeRequired(): Boolean
}
