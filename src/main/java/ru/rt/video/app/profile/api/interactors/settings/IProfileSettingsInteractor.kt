/*
 * Declares account settings operations: SMS and email actions, password change, reset and
 * validation, phone and email updates, OTT TV and promo code activation, and account deletion.
 * Many of them take a confirmation code and often a password. They return a Single of
 * ServerResponse, NotificationResponse or SendEmailResponse. The interface extends
 * IProfileSettingsEvents and adds Observable streams for email, phone and profile updates.
 */
package ru.rt.video.app.profile.api.interactors.settings

import io.reactivex.Observable
import io.reactivex.Single

import kotlin.Unit

import ru.rt.video.app.networkdata.data.NotificationResponse
import ru.rt.video.app.networkdata.data.SendEmailAction
import ru.rt.video.app.networkdata.data.SendEmailResponse
import ru.rt.video.app.networkdata.data.SendSmsAction
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.push.api.events.IProfileSettingsEvents

interface IProfileSettingsInteractor : IProfileSettingsEvents {

    /**
     * code and phone are both Strings, so positional calls must keep the order action, code,
     * phone. validateSmsCode uses the same order.
     */
    fun sendSmsAction(action: SendSmsAction, code: String, phone: String): Single<ServerResponse>

    fun validateSmsCode(action: SendSmsAction, code: String, phone: String): Single<ServerResponse>

    /**
     * Takes the code first and the password second; both are Strings, so swapped arguments would
     * still compile.
     */
    fun deletePhone(code: String, password: String): Single<NotificationResponse>

    fun sendEmailAction(action: SendEmailAction, email: String): Single<SendEmailResponse>

    fun changePassword(password: String, newPassword: String): Single<ServerResponse>

    /**
     * All three parameters are Strings in the order code, email, new password; positional calls
     * must keep that order.
     */
    fun resetPassword(
        code: String,
        email: String,
        newPassword: String
    ): Single<ServerResponse>

    /**
     * Checks the password (user/password/validate), as the change-email-by-password step needs.
     */
    fun deleteAccount(password: String): Single<ServerResponse>

    /**
     * Returns a ServerResponse rather than a Boolean, so the outcome comes from the response body
     * or an error from the Single.
     */
    fun validatePassword(password: String): Single<ServerResponse>

    fun activateOttTv(code: String): Single<NotificationResponse>

    /**
     * updateEmail, updatePhone and requestNotificationChange all take three Strings, with the code
     * first and the password last.
     */
    fun updateEmail(code: String, email: String, password: String): Single<NotificationResponse>

    fun updatePhone(code: String, phone: String, password: String): Single<NotificationResponse>

    fun deleteEmail(password: String): Single<NotificationResponse>

    fun confirmEmail(code: String, email: String): Single<ServerResponse>

    fun activatePromoCode(promoCode: String): Single<NotificationResponse>

    /**
     * Наблюдение изменения email
     */
    fun emailChanges(): Observable<String>

    /**
     * Наблюдение изменения телефона
     */
    fun phoneChanges(): Observable<String>

    fun requestNotificationChange(code: String, email: String, password: String): Single<NotificationResponse>

    /**
     * Emits Unit, so subscribers learn only that an update happened, not what changed.
     */
    fun profileUpdated(): Observable<Unit>
}
