/*
 * Manages the server session: it creates a device session, logs in with credentials, refreshes the
 * token and logs out, each as an RxJava chain over the remote API. Successful session responses
 * clear the cache and store the session id through profilePrefs.setDnsServer. Most paths then
 * rerun apiBalancer.makeDiscover and reload account settings into profilePrefs. DEMO and NORMAL
 * sessions are followed by a startup request, whose duplicate-session error is pushed to
 * errorEvents and leaves the chain pending forever.
 */
package ru.rt.video.app.profile.interactors.auth

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.interceptor.IApiBalancer
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.AppParams
import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.networkdata.data.ErrorResponse
import ru.rt.video.app.networkdata.data.ItvDevicesRequest
import ru.rt.video.app.networkdata.data.ItvSessionRequest
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.SessionResponse
import ru.rt.video.app.networkdata.data.SessionState
import ru.rt.video.app.networkdata.data.StartupRequest
import ru.rt.video.app.networkdata.data.UpdateTokenRequest
import ru.rt.video.app.networkdata.data.UserSessionRequest
import ru.rt.video.app.networkdata.data.AuthMode
import ru.rt.video.app.networkdata.data.B2BAccountStatus
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.profile.api.exception.UnauthorizedSessionException
import ru.rt.video.app.profile.api.interactors.IBlockedAccountInteractor
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.utils.CacheManager
import timber.log.Timber

class SessionInteractor(
        private val remoteApi: IRemoteApi,
        private val apiBalancer: IApiBalancer,
        private val context: Context,
        private val menuLoadInteractor: IMenuLoadInteractor,
        private val serviceInteractor: IServiceInteractor,
        private val cacheManager: CacheManager,
        private val profilePrefs: IProfilePrefs,
        private val blockedAccountInteractor: IBlockedAccountInteractor
) : ISessionInteractor {

    /**
     * Only sendStartupRequest pushes into it, and errorEvents exposes it read-only through hide; a
     * PublishSubject does not replay, so only current subscribers see an event.
     */
    private val appUpgradeNeedSubject = PublishSubject.create<ErrorResponse>()

    override val errorEvents: Observable<ErrorResponse>
        get() = appUpgradeNeedSubject.hide()

    /**
     * Merge subscribes to both and completes only after both finish, erroring if either fails; a
     * duplicate-session error keeps it from ever completing.
     */
    override val sessionRefresh: Completable
        get() = Single
                .merge(sendStartupRequest(), Single.fromCallable { serviceInteractor.clearServiceCache() })
                .ignoreElements()

    /**
     * Refreshes the token for the stored device id; any failed step errors the whole Single, so it
     * emits true or an error, never false.
     */
    override fun checkSession() = remoteApi
            .updateToken(UpdateTokenRequest(profilePrefs.getDeviceId()))
            .doOnSuccess {
                cacheManager.clearCache()
                profilePrefs.setDnsServer(it.sessionId)
            }
            .flatMap { apiBalancer.makeDiscover() }
            .flatMap { updateAccountSettings() }
            .map { true }

    /**
     * The path is chosen when this method is called, not on subscription: RESTRICTED resets
     * network settings and clears the cache at once, and UNAUTHORIZED throws from this call itself
     * instead of returning a failing Single.
     */
    override fun updateRememberMe(firstSession: Boolean): Single<Boolean> {
        // With no stored device id, it goes straight to creating a device session.
        return (if (!profilePrefs.getDeviceId().isNullOrEmpty()) {
            when(profilePrefs.getSessionState()) {
                SessionState.RESTRICTED.name -> {
                    profilePrefs.resetNetworkSettings()
                    cacheManager.clearCache()
                    createItvSession()
                }
                SessionState.UNAUTHORIZED.name -> throw UnauthorizedSessionException()
                else -> sendStartupRequest()
                        .flatMap { updateAccountSettings() }
                        .flatMap { accountSettings ->
                            profilePrefs.setAuthMode(accountSettings.authMode)
                            // A non-null result here goes to Crashlytics.setUserIdentifier. PERSONAL
                            // and unknown modes give null, so nothing is sent.
                            when (accountSettings.authMode) {
                                AuthMode.PERSONAL -> {
                                    profilePrefs.setAutoPlay(false)
                                    profilePrefs.setAccountName("")
                                    null
                                }
                                AuthMode.REGISTERED_B2C -> {
                                    profilePrefs.setAutoPlay(true)
                                    // For example, a null email with a phone set sends the phone;
                                    // both null gives null, so no identifier is set.
                                    accountSettings.email ?: accountSettings.phone
                                }
                                AuthMode.REGISTERED_B2B -> {
                                    profilePrefs.setAutoPlay(true)
                                    // B2B prefers phone over email, the reverse of B2C.
                                    accountSettings.phone ?: accountSettings.email
                                }
                                AuthMode.REGISTERED_BTB -> {
                                    val type = accountSettings.btbType
                                    // A null btbInfo counts as not active, which clears the
                                    // logged-in flag.
                                    if (accountSettings.btbInfo?.status == B2BAccountStatus.ACTIVE) {
                                        profilePrefs.setAutoPlay(true)
                                    } else {
                                        profilePrefs.setAutoPlay(false)
                                    }
                                    // The btbType becomes the identifier whatever the account
                                    // status is.
                                    type
                                }
                                else -> null
                            }?.apply {
                                // When Fabric is not initialized, no Crashlytics call is made.
                                if (Fabric.isInitialized()) {
                                    Crashlytics.setUserIdentifier(this)
                                }
                            }
                            // Its result flows to the final step, where only its arrival matters.
                            blockedAccountInteractor.filterBlockedAccount(accountSettings, accountSettings)
                        }
            }
        } else {
            createItvSession()
        })
                .flatMap {
                    // A first session skips the menu check and yields true; otherwise the result
                    // is whatever isMenuLoaded emits.
                    if (firstSession) { Single.just(true) } else { menuLoadInteractor.isMenuLoaded() }
                }
    }

    /**
     * Emits the session response paired with account settings. Settings are loaded only for DEMO
     * or NORMAL, the same states that trigger the startup request below, so they are non-null
     * exactly when startup was sent.
     */
    override fun loginSession(login: String, password: String, type: LoginType) = remoteApi
            .createUserSession(UserSessionRequest(login, password, type))
            .doOnSuccess {
                cacheManager.clearCache()
                profilePrefs.setDnsServer(it.sessionId)
                // A null session state is stored as an empty name.
                profilePrefs.setLastLogin(it.correctSessionState?.name ?: "")
            }
            .flatMap {
                when (it.correctSessionState) {
                    SessionState.DEMO, SessionState.NORMAL -> {
                        apiBalancer.makeDiscover()
                                .flatMap { updateAccountSettings() }
                                .map { accountSettings -> Pair(it, accountSettings) }
                    }
                    else -> Single.just(Pair<SessionResponse, AccountSettings?>(it, null))
                }
            }
            .flatMap {
                if (it.first.correctSessionState.isActiveSessionState()) {
                    // The startup response is dropped and the pair passes through unchanged.
                    sendStartupRequest().map { _ -> it }
                } else {
                    Single.just(it)
                }
            }

    /**
     * Local network settings and the cache are reset only after the server deletes the sessions;
     * discovery then runs again, and the delete response is what the Single emits.
     */
    override fun logoutSession() = remoteApi
            .deleteSessions()
            .doOnSuccess {
                profilePrefs.resetNetworkSettings()
                cacheManager.clearCache()
            }
            .flatMap { sessionResponse -> apiBalancer.makeDiscover().map { sessionResponse } }

    /**
     * The device-id check and the request arguments, including the system settings reads, are
     * evaluated when this method is called; the later steps run on subscription.
     */
    private fun createItvSession() = (if (profilePrefs.getDeviceId().isNullOrEmpty()) {
        remoteApi
                .generateUidDevice(ItvDevicesRequest(
                        Build.MODEL,
                        AppParams.platform,
                        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
                        AppParams.deviceType!!,
                        Build.BRAND,
                        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME).orEmpty().run {
                            // An empty name, or one equal to the model, is replaced. For example,
                            // manufacturer "abc" with model "Z1" gives "Abc Z1", while model "abc
                            // Z1" gives "Abc Z1" without repeating the maker; capitalize
                            // uppercases only the first character.
                            if (this == "" || this == Build.MODEL) {
                                if (Build.MODEL.startsWith(Build.MANUFACTURER)) Build.MODEL.capitalize()
                                else Build.MANUFACTURER.capitalize() + " " + Build.MODEL
                            } else {
                                this
                            }
                        },
                        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                ))
                .doOnSuccess { profilePrefs.setNetworkName(it.component1()) }
                .map { (uid) -> uid }
    } else {
        Single.just(profilePrefs.getDeviceId().orEmpty())
    })
            .doOnSubscribe {
                // Clears the stored session id on subscribe, before either id source emits, so a
                // failed session creation leaves it empty.
                profilePrefs.setDnsServer("")
            }
            .flatMap { deviceUid ->
                remoteApi.createItvSession(ItvSessionRequest(deviceUid))
            }
            .doOnSuccess {
                Timber.d("Create session response: ${it.correctSessionState}")
                // The id and last-login state are saved before the UNAUTHORIZED check, so they
                // persist even when the Single then fails.
                profilePrefs.setDnsServer(it.sessionId)
                profilePrefs.setLastLogin(it.correctSessionState?.name ?: "")
                if (it.correctSessionState == SessionState.UNAUTHORIZED) {
                    // Thrown inside doOnSuccess, RxJava turns this into the Single's error.
                    throw UnauthorizedSessionException()
                }
            }
            .flatMap {
                // Active states emit the startup response instead of the session response, so the
                // emitted value depends on the state.
                if (it.correctSessionState.isActiveSessionState()) {
                    sendStartupRequest()
                } else {
                    Single.just(it)
                }
            }

    // Errors with this code are reported to errorEvents and the request never completes
    private fun sendStartupRequest(): Single<ServerResponse> = remoteApi
            .sendStartupRequest(StartupRequest(AppParams.buildVersion, Build.MODEL, Build.VERSION.RELEASE, AppParams.platform))
            .doOnError { error ->
                if (error is ApiException && error.isDuplicateSessionError()) {
                    // This runs before onErrorResumeNext swallows the same error.
                    appUpgradeNeedSubject.onNext(error.errorResponse!!)
                }
            }
            .onErrorResumeNext { error ->
                if (error is ApiException && error.isDuplicateSessionError()) Single.never() else Single.error(error)
            }

    /**
     * Emits the settings too, so callers can read authMode and the other fields after prefs are
     * updated.
     */
    private fun updateAccountSettings(): Single<AccountSettings> = remoteApi
            .getAccountSettings()
            .doOnSuccess { accountSettings ->
                profilePrefs.apply {
                    setAuthMode(accountSettings.authMode)
                    // A null isPersonalAccount counts as false.
                    setProxyEnabled(accountSettings.isPersonalAccount ?: false)
                    // True only when the account is flagged blocked and a block screen is present;
                    // a null flag counts as not blocked.
                    setDiscoveryEnabled(accountSettings.isAccountBlocked == true && accountSettings.blockScreen != null)
                }
            }

    /**
     * A null errorResponse gives false.
     */
    private fun ApiException.isDuplicateSessionError() = errorResponse?.errorCode == 1000052
    /**
     * A null state counts as not active.
     */
    private fun SessionState?.isActiveSessionState() = this == SessionState.DEMO || this == SessionState.NORMAL
}
