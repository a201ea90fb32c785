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

/**
 * Also an IProfileSettingsEvents, so it doubles as the settings event source.
 */
interface IProfileSettingsInteractor : IProfileSettingsEvents {

    fun sendSmsAction(action: SendSmsAction, phone: String, code: String): Single<ServerResponse>

    fun sendPinCode(phone: String): Single<NotificationResponse>

    fun sendEmailAction(articleId: SendEmailAction, phone: String): Single<SendEmailResponse>

    /**
     * All three parameters are Strings in the order password, code, repeat; positional calls must
     * keep that order.
     */
    fun changePassword(
        password: String,
        code: String,
        repeat: String
    ): Single<ServerResponse>

    fun deleteAccount(code: String): Single<ServerResponse>

    fun confirmPhone(phone: String, code: String): Single<ServerResponse>

    fun requestPhoneChange(phone: String): Single<NotificationResponse>

    /**
     * type is a plain String, not an enum, so callers must supply the exact value.
     */
    fun requestPasswordReset(login: String, type: String): Single<NotificationResponse>

    fun requestEmailChange(email: String, code: String, password: String): Single<NotificationResponse>

    fun confirmEmail(email: String, code: String): Single<ServerResponse>

    fun requestEmailConfirm(email: String): Single<NotificationResponse>

    /**
     * Наблюдение изменения email
     */
    fun observeEmailChanges(): Observable<String>

    /**
     * Наблюдение изменения телефона
     */
    fun observePhoneChanges(): Observable<String>

    /**
     * @param id id уведомления
     */
    fun requestNotificationChange(id: String, status: String, code: String): Single<NotificationResponse>

    /**
     * Emits Unit: subscribers learn that settings changed, not what changed.
     */
    fun observeSettingsUpdates(): Observable<Unit>
}
