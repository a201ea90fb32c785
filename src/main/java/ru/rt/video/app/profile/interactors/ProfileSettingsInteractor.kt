/*
 * Wraps the remote API's account-settings calls (password, email, phone, promo code, OTT TV
 * activation) in Rx Singles and broadcasts local profile changes through subjects. Calls that
 * change the login (email or phone) go through updateAccountName, which refreshes the stored
 * account name after the server succeeds. Only then do they publish the new value on emailChanges
 * or phoneChanges. The subjects replay nothing, so a subscriber sees only changes made after it
 * subscribes.
 */
package ru.rt.video.app.profile.interactors

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.ChangePasswordRequest
import ru.rt.video.app.networkdata.data.DeleteCredentialRequest
import ru.rt.video.app.networkdata.data.NotificationResponse
import ru.rt.video.app.networkdata.data.OttTvCodeRequest
import ru.rt.video.app.networkdata.data.PromoCodeRequest
import ru.rt.video.app.networkdata.data.ResetPasswordRequest
import ru.rt.video.app.networkdata.data.SendEmailAction
import ru.rt.video.app.networkdata.data.SendEmailCodeRequest
import ru.rt.video.app.networkdata.data.SendEmailResponse
import ru.rt.video.app.networkdata.data.SendSmsAction
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.UpdateEmailRequest
import ru.rt.video.app.networkdata.data.UpdatePhoneRequest
import ru.rt.video.app.networkdata.data.ValidateEmailRequest
import ru.rt.video.app.networkdata.data.ValidatePasswordRequest
import ru.rt.video.app.networkdata.data.ValidateSmsCodeRequest
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.utils.CacheManager

class ProfileSettingsInteractor(
    private val api: IRemoteApi,
    private val cacheManager: CacheManager,
    private val prefs: IProfilePrefs
) : IProfileSettingsInteractor {

    /**
     * PublishSubjects hold no current value; each onNext goes only to observers subscribed at that
     * moment.
     */
    private val emailUpdatedSubject: PublishSubject<String> = PublishSubject.create()
    private val phoneUpdatedSubject: PublishSubject<String> = PublishSubject.create()
    private val passwordResetSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val profileUpdatedSubject: PublishSubject<Unit> = PublishSubject.create()

    override fun activateOttTv(code: String) = api.activateOttTv(OttTvCodeRequest(code))

    override fun resetPassword(code: String, email: String, newPassword: String) = api
        .resetPassword(ResetPasswordRequest(code, email, newPassword))
        .doOnSuccess { passwordResetSubject.onNext(true) }

    override fun onProfileSettingsUpdated() {
        profileUpdatedSubject.onNext(Unit)
    }

    /**
     * The action is fixed to RESET_PASSWORD, so this validates a code only within the
     * reset-password flow, whatever the caller is doing.
     */
    override fun confirmEmail(code: String, email: String): Single<ServerResponse> {
        return api.validateEmailCode(
            ValidateEmailRequest(
                SendEmailAction.RESET_PASSWORD,
                code,
                email
            )
        )
    }

    override fun changePassword(password: String, newPassword: String): Single<ServerResponse> {
        return api.changePassword(ChangePasswordRequest(password, newPassword))
    }

    /**
     * A null phone is published as "", so phoneChanges never emits null; deletePhone uses the same
     * "" to signal that the phone was removed.
     */
    override fun onProfileSettingsSaved(phone: String?) {
        phoneUpdatedSubject.onNext(phone.orEmpty())
    }

    /**
     * hide() returns a plain Observable, so callers cannot cast it back to a Subject and push
     * their own events.
     */
    override fun profileUpdated(): Observable<Unit> = profileUpdatedSubject.hide()

    override fun sendEmailAction(action: SendEmailAction, email: String): Single<SendEmailResponse> {
        return api.sendEmailCode(SendEmailCodeRequest(action, email))
    }

    override fun sendSmsAction(action: SendSmsAction, code: String, phone: String): Single<ServerResponse> {
        return api.validateSmsCode(ValidateSmsCodeRequest(action, code, phone))
    }

    override fun validateSmsCode(action: SendSmsAction, code: String, phone: String): Single<ServerResponse> {
        return api.validateSmsCode(ValidateSmsCodeRequest(action, code, phone))
    }

    /**
     * The caller changes the account's email, so this goes to user/email like updateEmail.
     */
    override fun requestNotificationChange(code: String, email: String, password: String): Single<NotificationResponse> =
        updateEmail(code, email, password)

    /**
     * The phone is published only after both the server update and the account-name refresh
     * succeed; if the update fails, phoneChanges stays silent.
     */
    override fun updatePhone(code: String, phone: String, password: String): Single<NotificationResponse> {
        return updateAccountName(api.updatePhone(UpdatePhoneRequest(code, password, phone)))
            .doOnSuccess { onProfileSettingsSaved(phone) }
    }

    override fun phoneChanges(): Observable<String> = phoneUpdatedSubject.hide()

    override fun activatePromoCode(promoCode: String): Single<NotificationResponse> {
        return api.activatePromoCode(PromoCodeRequest(promoCode))
            .doOnSuccess {
                // The cache is cleared only after a successful activation; on error it is left as
                // it was.
                cacheManager.clearCache()
            }
    }

    override fun deleteAccount(password: String): Single<ServerResponse> {
        return api.validatePassword(ValidatePasswordRequest(password))
    }

    override fun validatePassword(password: String): Single<ServerResponse> {
        return api.validatePassword(ValidatePasswordRequest(password))
    }

    override fun onProfileNameChanged(email: String?) {
        emailUpdatedSubject.onNext(email.orEmpty())
    }

    override fun emailChanges(): Observable<String> = emailUpdatedSubject.hide()

    /**
     * Publishing "" on emailChanges matches what onProfileNameChanged emits for a null email, so
     * subscribers treat both as "no email".
     */
    override fun deleteEmail(password: String): Single<NotificationResponse> {
        return updateAccountName(api.deleteEmail(DeleteCredentialRequest(password)))
            .doOnSuccess { onProfileNameChanged("") }
    }

    override fun deletePhone(code: String, password: String): Single<NotificationResponse> {
        return updateAccountName(api.deletePhone(DeleteCredentialRequest(password, code)))
            .doOnSuccess { onProfileSettingsSaved("") }
    }

    /**
     * requestNotificationChange also reaches here, so both publish the new email after the name
     * refresh.
     */
    override fun updateEmail(code: String, email: String, password: String): Single<NotificationResponse> {
        return updateAccountName(api.updateEmail(UpdateEmailRequest(code, email, password)))
            .doOnSuccess { onProfileNameChanged(email) }
    }

    //'при смене логина в любом месте' нужно сменить имя у пользователя
    private fun updateAccountName(single: Single<NotificationResponse>): Single<NotificationResponse> {
        // If the wrapped call fails, the error propagates and no lookup happens. On success, the
        // name becomes the email, or the phone if the email is null, or "" if both are null. For
        // example, email null and phone "123" stores "123". If the settings call fails, the
        // previously stored name is written back unchanged. The final flatMap discards the name
        // and re-emits the original server response, so callers get what the update endpoint
        // returned.
        return single.flatMap { response ->
            api.getAccountSettings()
                .map { it.email ?: it.phone ?: "" }
                .onErrorReturn { prefs.getAccountName() }
                .doOnSuccess { name ->
                    prefs.setAccountName(name)
                }
                .flatMap { Single.just(response) }
        }
    }
}
