/*
 * Handles login, registration, logout and login-name validation by combining the remote API, the
 * session interactor, profile preferences and billing. A login name is classified by
 * detectLoginType and passed through normalizePhone before it reaches the session interactor or
 * the API. loginWithMode is the shared login path: after a DEMO or NORMAL session it updates
 * preferences, loads the menu and profiles in parallel, then sends analytics. Logout waits for a
 * billing ticket and fails while purchase data is still pending.
 */
package ru.rt.video.app.profile.interactors.auth

import android.text.TextUtils
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager
import ru.rt.video.app.analytic.events.AnalyticActions
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.exception.PurchasesSyncException
import ru.rt.video.app.networkdata.data.CheckLoginResponse
import ru.rt.video.app.networkdata.data.ProfileListResponse
import ru.rt.video.app.networkdata.data.SendSmsAction
import ru.rt.video.app.networkdata.data.SendSmsCodeRequest
import ru.rt.video.app.networkdata.data.SendSmsResponse
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.SessionResponse
import ru.rt.video.app.networkdata.data.SessionState
import ru.rt.video.app.networkdata.data.UserSessionRequest
import ru.rt.video.app.networkdata.data.auth.ActionType
import ru.rt.video.app.networkdata.data.auth.LoginAction
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.profile.api.profileupdate.IProfileUpdateDispatcher
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.RegExUtils
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * Holds no state beyond its collaborators; login, logout and registration return RxJava Singles
 * whose work runs only on subscription.
 */
class LoginInteractor(
    private val api: IRemoteApi,
    private val prefs: IProfilePrefs,
    private val sessionInteractor: ISessionInteractor,
    private val menuLoadInteractor: IMenuLoadInteractor,
    private val billingInteractor: IBillingInteractor,
    remindersInteractor: IRemindersInteractor,
    private val profileInteractor: IProfileInteractor,
    private val appsFlyerAnalyticManager: AppsFlyerAnalyticManager,
    private val analyticManager: AnalyticManager,
    private val profileUpdateDispatcher: IProfileUpdateDispatcher,
    private val schedulers: RxSchedulersAbs,
) : ILoginInteractor {

    /**
     * Codes of four or more characters pass, so "123" fails and "1234" passes.
     */
    override fun isLoginValid(code: String) = code.length >= 4

    /**
     * firstOrError makes logout fail if the ticket stream completes without emitting.
     */
    override fun logout(): Single<ServerResponse> = billingInteractor.getTicketStream()
        .firstOrError()
        .flatMap {
            // The instance id is deleted before the purchase check, so this also happens when
            // logout is then rejected.
            FirebaseInstanceId.getInstance().deleteInstanceId()
            if (billingInteractor.getPurchaseDataList().isEmpty()) {
                sessionInteractor.logoutSession()
            } else {
                // Pending purchase data fails the Single instead of closing the session.
                Single.error<ServerResponse>(PurchasesSyncException())
            }
        }

    /**
     * loginWithMode sets auto-play to true after a DEMO or NORMAL login, so a code is required
     * from then on.
     */
    override fun isCodeRequired() = prefs.isAutoPlay()

    override fun sendSmsCode(phoneNumber: String, action: SendSmsAction) =
        api.sendSmsCode(SendSmsCodeRequest(normalizePhone(phoneNumber), action))

    override fun register(loginName: String, password: String): Single<SessionResponse> {
        // Only the registration request gets the normalized name; loginWithMode receives the raw
        // name and normalizes it itself.
        val normalizeLername = normalizePhone(loginName)
        return api.registerAccount(UserSessionRequest(normalizeLername, password, detectLoginType(loginName)))
            .flatMap { loginWithMode(loginName, password, AnalyticActions.COMPLETE_REGISTRATION, LoginMode.REGISTER) }
    }

    /**
     * Only the length is checked: "abcde" (5) fails, "abcdef" (6) passes, and anything over 50
     * fails.
     */
    override fun isEmailValid(password: String): Boolean {
        val pwdLength = password.length
        return pwdLength in 6..50
    }

    override fun isPhoneValid(phone: String): Boolean {
        if (phone.isNotEmpty()) {
            // A digits-only name that matches neither phone regex is classed as ACTIVATION_NUMBER
            // and rejected here.
            return when (detectLoginType(phone)) {
                LoginType.EMAIL,
                LoginType.PHONE,
                -> true
                LoginType.ACTIVATION_NUMBER,
                LoginType.INVALID,
                -> false
            }
        }

        return false
    }

    override fun isPasswordValid(password: String): Boolean {
        return password.isNotEmpty()
    }

    override fun login(login: String, password: String, loginMode: LoginMode): Single<SessionResponse> =
        loginWithMode(login, password, AnalyticActions.COMPLETE_LOGIN, loginMode)

    /**
     * doFinally notifies listeners after success, error or disposal, including a logout rejected
     * for pending purchases.
     */
    override fun loadAutoLogin(): Single<Boolean> = logout()
        .flatMap { sessionInteractor.updateRememberMe(false) }
        .doFinally {
            profileUpdateDispatcher.dispatchUpdate()
        }

    override fun loginWithMode(
        loginName: String,
        password: String,
        action: AnalyticActions?,
        loginMode: LoginMode
    ): Single<SessionResponse> {
        val loginType = detectLoginType(loginName)
        return sessionInteractor.loginSession(normalizePhone(loginName), password, loginType).flatMap { (response, account) ->
            FirebaseInstanceId.getInstance().deleteInstanceId().run {
                // Menu items and auth mode are updated for every session state, before the state
                // check.
                prefs.clearMenuItems()
                prefs.setAuthMode(account?.authMode)
                // Any other state returns the response as is, skipping preferences, menu and
                // profile loading, and analytics.
                if (listOf(SessionState.DEMO, SessionState.NORMAL).contains(response.correctSessionState)) {
                    prefs.run {
                        setAutoPlay(true)
                        setAccountName(loginName)
                    }
                    // Both sources run on the IO scheduler at once. Their results are discarded,
                    // and an error from either fails the login.
                    Single.zip(
                        menuLoadInteractor.isMenuLoaded().subscribeOn(Schedulers.io()),
                        profileInteractor.getProfiles().subscribeOn(Schedulers.io()),
                        BiFunction<Boolean, ProfileListResponse, SessionResponse> { _, _ ->
                            action?.let {
                                // Auth-success and geolocation events need a non-null action, but
                                // the authorization event below is always sent.
                                appsFlyerAnalyticManager.send(appsFlyerAnalyticManager.eventHelper.createAuthSuccessEvent(action))
                                analyticManager.send(analyticManager.eventHelper.createGeoLocationEvent())
                            }

                            val btbType = account?.btbType
                            analyticManager.send(analyticManager.eventHelper.createAuthorizationEvent(loginType, loginMode, btbType, null))

                            return@BiFunction response
                        }
                    )
                } else {
                    Single.just(response)
                }
            }
        }
    }

    override fun detectLoginType(loginName: String): LoginType {
        // Only the email check uses the lowercase copy. Order matters: a digits-only name that
        // matches a phone regex becomes PHONE, not ACTIVATION_NUMBER, and a blank name is INVALID.
        val lowercaseLoginName = loginName.lowercase(Locale.getDefault())

        return when {
            RegExUtils.emailRegex.matches(lowercaseLoginName) -> LoginType.EMAIL
            isPhoneNumber(loginName) -> LoginType.PHONE
            loginName.isNotBlank() && TextUtils.isDigitsOnly(loginName) ->
                LoginType.ACTIVATION_NUMBER
            else -> LoginType.INVALID
        }
    }

    override fun isNumericLogin(password: String): Boolean {
        return RegExUtils.numericRegex.matches(password)
    }

    override fun checkLogin(loginName: String, actionType: ActionType, loginType: LoginType): Single<CheckLoginResponse> {
        // AUTH ignores the login type. Any other action type picks the CHANGE_ variant unless it
        // is ADD, and a login type other than phone or email always maps to ADD_LOGIN.
        val action = if (actionType == ActionType.AUTH) {
            LoginAction.AUTH
        } else {
            when (loginType) {
                LoginType.PHONE -> {
                    if (actionType == ActionType.ADD) {
                        LoginAction.ADD_PHONE
                    } else {
                        LoginAction.CHANGE_PHONE
                    }
                }
                LoginType.EMAIL -> {
                    if (actionType == ActionType.ADD) {
                        LoginAction.ADD_EMAIL
                    } else {
                        LoginAction.CHANGE_EMAIL
                    }
                }
                else -> LoginAction.ADD_LOGIN
            }
        }

        // The name is normalized as in loginWithMode, so the server sees the same form of a phone
        // number.
        return api.checkLogin(
            normalizePhone(loginName),
            action
        )
    }

    // For phone numbers keeps only the digits and replaces a leading 8 with 7
    fun normalizePhone(phone: String): String {
        // If "8 (912) 345-67-89" matched a phone regex, stripping non-digits gives "89123456789"
        // and the first-character swap gives "79123456789". Names that match neither regex come
        // back unchanged.
        return if (isPhoneNumber(phone))
            phone.replace("[^0-9]".toRegex(), "")
                .toCharArray()
                .apply { if (this[0] == '8') this[0] = '7' }
                .let { String(it) }
        else phone
    }

    fun isPhoneNumber(login: String): Boolean {
        // Regex.matches needs the whole string to match. detectLoginType and normalizePhone both
        // rely on this check, so classification and normalization agree.
        return RegExUtils.phoneRegex.matches(login) || RegExUtils.altPhoneRegex.matches(login)
    }
}
