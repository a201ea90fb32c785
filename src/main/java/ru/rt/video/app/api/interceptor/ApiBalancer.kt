/*
 * Finds the API servers through a discover call and decides, after a failed request, whether to
 * find them again. A private discovered flag ties the methods together: makeRebalance sets it on
 * any successful discover, rebalanceOnError refuses to rebalance while it is set, and
 * resetDiscovered clears it, so only one rebalance happens per reset. Discovered URLs are saved to
 * networkPrefs only when the api, spy and img URLs are all non-empty. For an
 * UpdateTokenNeededException, the token is refreshed first, then the services are found again and
 * the account settings are stored.
 */
package ru.rt.video.app.api.interceptor

import android.content.Context
import android.net.ConnectivityManager
import io.reactivex.Single
import ru.rt.video.app.api.DiscoverServicesApi
import ru.rt.video.app.api.UpdateTokenApi
import ru.rt.video.app.exception.BadGatewayException
import ru.rt.video.app.exception.NetworkException
import ru.rt.video.app.exception.RebalanceFailedException
import ru.rt.video.app.exception.UpdateTokenNeededException
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse
import ru.rt.video.app.networkdata.data.UpdateTokenRequest
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.ConnectionUtils
import timber.log.Timber
import java.net.ConnectException
import java.net.SocketTimeoutException

class ApiBalancer(
    private val connectionUtils: ConnectionUtils,
    private val networkPrefs: INetworkPrefs,
    private val tokenExpiredHelper: TokenExpiredHelper,
    private val discoverServicesApi: DiscoverServicesApi,
    private val updateTokenApi: UpdateTokenApi
) : IApiBalancer {
    /**
     * Set only by makeRebalance and cleared only by resetDiscovered; makeDiscover leaves it
     * untouched.
     */
    private var discovered: Boolean = false

    override fun resetDiscovered() {
        discovered = false
    }

    override fun makeDiscover(): Single<DiscoverServicesResponse> {
        return discoverServicesApi
            .discover(null)
            .doOnSuccess {
                // A response with any empty URL still reaches the subscriber but is not saved, so
                // the services stored earlier stay in use.
                if (it.spyServerUrl.isNotEmpty() &&
                    it.imgServerUrl.isNotEmpty() &&
                    it.apiServerUrl.isNotEmpty()
                ) {
                    networkPrefs.saveDiscoveredServices(it)
                    Timber.i("Successful discover: \n" +
                        "api url ${it.apiServerUrl} \n" +
                        "spy url ${it.spyServerUrl} \n" +
                        "img url ${it.imgServerUrl}\n")
                }
            }
    }

    override fun isDiscovered(): Boolean {
        return discovered
    }

    override fun isBalancerPath(path: String): Boolean {
        // Matched by substring, so a full path such as "/api/v2/user/update_token" counts as a
        // balancer path.
        val balancerPaths = setOf("discover", "itv/lifecheck", "api/v2/user/update_token")
        return balancerPaths.any { path.contains(it) }
    }

    override fun rebalanceOnError(e: Throwable): Single<Boolean> {
        val connectivityManager =
            connectionUtils.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // Offline, rebalancePossible stays false and the method returns false whatever the error.
        val isNetworkOnline = networkInfo != null && networkInfo.isConnected
        var rebalancePossible = false
        if (isNetworkOnline) {
            when (e) {
                is BadGatewayException -> {
                    rebalancePossible = true
                }
                is UpdateTokenNeededException -> {
                    rebalancePossible = true
                }
                is NetworkException -> {
                    // A timed out request is rebalanced only when the API server fails its lifecheck
                    if (e.cause is SocketTimeoutException) {
                        var apiAlive = false
                        // With no stored api URL there is nothing to lifecheck, so apiAlive stays
                        // false and the timeout is rebalanced.
                        if (!networkPrefs.getDiscoverServicesResponse()?.apiServerUrl.isNullOrEmpty()) {
                            var lifecheckSuccessful = false
                            updateTokenApi.lifecheck()
                                .subscribe({ response ->
                                    lifecheckSuccessful = response.isSuccessful && response.code() in 200..299
                                }, { Timber.d("Lifecheck failed") })
                            apiAlive = lifecheckSuccessful
                        }
                        rebalancePossible = !apiAlive
                    }
                }
            }
            // These errors allow a rebalance on their own, but only while the network is online.
            rebalancePossible = rebalancePossible || (e is RebalanceFailedException
                || e is ConnectException
                || e is SocketTimeoutException)
        }
        return when {
            // Token errors take the long path: refresh the token with the device id, store its
            // sessionId through setDnsServer, rediscover, then store the auth mode, proxy and
            // discovery flags from the account settings. A settings failure still yields true,
            // while any other failure reports the session as expired with the original error's
            // code and yields false.
            rebalancePossible && !discovered -> if (e is UpdateTokenNeededException) {
                updateTokenApi.updateToken(UpdateTokenRequest(networkPrefs.getDeviceId()))
                    .doOnSuccess { networkPrefs.setDnsServer(it.sessionId) }
                    .flatMap { makeRebalance() }
                    .flatMap {
                        updateTokenApi.getAccountSettings()
                            .doOnSuccess {
                                networkPrefs.setAuthMode(it.authMode)
                                networkPrefs.setProxyEnabled(it.isPersonalAccount ?: false)
                                // Discovery is enabled only for a blocked account that also has a
                                // block screen.
                                networkPrefs.setDiscoveryEnabled(it.isAccountBlocked == true && it.blockScreen != null)
                            }
                            .map { true }
                            .onErrorReturn { true }
                    }
                    .map { true }
                    .onErrorReturn {
                        tokenExpiredHelper.notifySessionExpired(e.errorCode)
                        false
                    }
            } else {
                makeRebalance()
            }
            else -> Single.just(false)
        }
    }

    /**
     * Discovers with the device id and never fails, because errors become false. The flag is set
     * on every successful response, even one whose URLs were empty and so were not saved.
     */
    fun makeRebalance(): Single<Boolean> = discoverServicesApi
        .discover(networkPrefs.getDeviceId())
        .doOnSuccess {
            if (it.spyServerUrl.isNotEmpty() &&
                it.imgServerUrl.isNotEmpty() &&
                it.apiServerUrl.isNotEmpty()
            ) {
                networkPrefs.saveDiscoveredServices(it)
                Timber.i("Successful discover: \n" +
                    "api url ${it.apiServerUrl} \n" +
                    "spy url ${it.spyServerUrl} \n" +
                    "img url ${it.imgServerUrl}\n")
            }
        }
        .doOnSuccess { discovered = true }
        .map { true }
        .onErrorReturnItem(false)
}
