/*
 * Contract for server discovery and error-driven rebalancing that ApiCallAdapterFactory hands to
 * every ApiCallAdapter it creates.
 */
package ru.rt.video.app.api.interceptor

import io.reactivex.Single
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse

interface IApiBalancer {
    fun resetDiscovered()
    fun makeDiscover(): Single<DiscoverServicesResponse>
    fun isDiscovered(): Boolean
    fun isBalancerPath(path: String): Boolean
    fun rebalanceOnError(e: Throwable): Single<Boolean>
}
