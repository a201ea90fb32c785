/*
 * Runs the app start-up sequence as one RxJava Single and maps its failures to
 * InitializationException. SplashInteractor holds the dependencies as public properties, and each
 * step is a separate Function or Consumer class that receives the interactor and reads what it
 * needs from it. Data passes from step to step: the discover response, then a session Boolean,
 * profiles, DRM settings, billing availability, reminders, and finally Unit. The member extension
 * toInitializationException is shared by the first and last error handlers, which reach it through
 * with(interactor).
 */
package com.tordaria.zabava.interactors.splash

import com.tordaria.zabava.R
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.utils.timesync.TimeSyncController

import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppLifecycleObserver
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.api.DiscoverServicesApi
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.interceptor.IApiBalancer
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.domain.api.raiting.RatingService
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.exception.CountryNotSupportedException
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.profile.api.interactors.IBlockedAccountInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.push.api.fcm.IFirebaseCloudMessagingInteractor
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.player.utils.ChineseDevicesHolder

import io.reactivex.Single
import timber.log.Timber
import unnamed.SplashPushTokenConsumer

/**
 * Several dependencies are dagger.Lazy, so the object behind each is resolved only when a step
 * calls get(), and a step that never runs never creates it.
 */
class SplashInteractor(
        api: DiscoverServicesApi,
        val resourceResolver: IResourceResolver,
        val sessionInteractor: dagger.Lazy<ISessionInteractor>,
        val billingInteractor: dagger.Lazy<IBillingInteractor>,
        val remindersInteractor: dagger.Lazy<IRemindersInteractor>,
        val analyticManager: dagger.Lazy<AnalyticManager>,
        val appLifecycleObserver: dagger.Lazy<AppLifecycleObserver>,
        val firebaseCloudMessagingInteractor: dagger.Lazy<IFirebaseCloudMessagingInteractor>,
        chineseDevicesHolder: ChineseDevicesHolder,
        val timeSyncController: dagger.Lazy<TimeSyncController>,
        val ratingService: RatingService,
        val profileInteractor: IProfileInteractor,
        val apiBalancer: IApiBalancer,
        val systemInfoLoader: SystemInfoLoader,
        val networkPrefs: INetworkPrefs,
        val profilePrefs: IProfilePrefs,
        val remoteApi: IRemoteApi,
        val blockedAccountInteractor: IBlockedAccountInteractor,
        val rxSchedulers: RxSchedulersAbs,
        val analyticPrefs: IAnalyticPrefs
) {

    /**
     * Resolves the lazy AnalyticManager on each call; the analytics consumers call this instead of
     * holding their own reference.
     */
    fun analytics(): AnalyticManager = analyticManager.get()

    /**
     * The start-up chain: discover (cached response on failure), device and session, system info
     * with the request timeout, profiles, DRM settings, billing availability, EPG reminders, the
     * blocked-account check, analytics and rating events, the push token and the time sync.
     * Errors other than InitializationException, an unauthorized session or a blocked account are
     * turned into an InitializationException.
     */
    fun initialize(firstStart: Boolean): Single<Unit> {
        // Order matters at both ends. doOnError sees the raw error before onErrorResumeNext
        // replaces it, so the geo-restriction handler can still check for
        // CountryNotSupportedException. A country error from discover itself has already been
        // converted by the first handler, so it sends no such event. The doOnSuccess consumers run
        // only after every flatMap step has succeeded.
        return apiBalancer.makeDiscover()
                .onErrorResumeNext(SplashInteractorInitialize1<Any, Any>(this))
                .doOnSuccess(SplashInteractorInitialize2<Any>(this))
                .flatMap(SplashInteractorInitialize3<Any, Any>(this))
                // System info and DRM settings are requested only once the session is set up, so
                // they go to the discovered server with the new session.
                .flatMap { isSessionExist ->
                    systemInfoLoader.loadSystemInfo()
                            .map { SplashInteractorInitialize4<Any, Any, Any>(this).apply(isSessionExist, it) }
                }
                .flatMap(SplashInteractorInitialize5<Any, Any>(this))
                .flatMap { profiles ->
                    remoteApi.getDrmSettings()
                            .map { SplashInteractorInitialize7<Any, Any, Any>(this).apply(profiles!!, it) }
                }
                .flatMap(SplashInteractorInitialize10<Any, Any>(this))
                .flatMap(SplashInteractorInitialize11<Any, Any>(this))
                .flatMap(SplashInteractorInitialize12<Any, Any>(this))
                .doOnSuccess(SplashInteractorInitialize6<Any>(this, firstStart))
                // Steps 8 and 9: the rating service's app-start event, then the push token and
                // the time sync.
                .doOnSuccess(SplashPushTokenConsumer(0, this))
                .doOnSuccess(SplashPushTokenConsumer(1, this))
                .doOnError(SplashInteractorInitialize13<Any>(this))
                .onErrorResumeNext(SplashInteractorInitialize14<Any, Any>(this))
    }

    /**
     * A member extension, so it can only be called with a SplashInteractor in scope. The checks
     * run in order: a server-side ApiException, then CountryNotSupportedException. Any other
     * throwable falls to the bad-connection DEFAULT case.
     */
    fun Throwable.toInitializationException(): Throwable {
        val errorType: ErrorType
        val message: String
        val additionalMessage: String
        // A missing error response counts as code 0, so it is not a server error. For example,
        // code 503 gives INTERNAL_SERVER_ERROR, while 404 or no response gives DEFAULT.
        if (this is ApiException && (this.errorResponse?.errorCode ?: 0) >= 500) {
            errorType = ErrorType.INTERNAL_SERVER_ERROR
            message = resourceResolver.getString(R.string.error_fragment_internal_server_error)
            additionalMessage = resourceResolver.getString(R.string.error_fragment_wait_more_or_try_message)
        } else if (this is CountryNotSupportedException) {
            errorType = ErrorType.COUNTRY_NOT_SUPPORTED
            message = resourceResolver.getString(R.string.error_fragment_country_not_supported)
            additionalMessage = resourceResolver.getString(R.string.error_fragment_country_not_supported_subtitle)
        } else {
            errorType = ErrorType.DEFAULT
            message = resourceResolver.getString(R.string.error_fragment_bad_internet_connection_message)
            additionalMessage = resourceResolver.getString(R.string.error_fragment_wait_more_or_try_message)
        }
        // The returned exception holds only strings and a type, not the cause, so this log line is
        // where the original throwable is kept.
        Timber.e(this, "True cause for initialization error")
        return InitializationException(message, additionalMessage, errorType)
    }

}
