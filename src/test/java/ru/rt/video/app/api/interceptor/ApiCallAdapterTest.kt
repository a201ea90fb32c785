/*
 * Runs calls through the app's call adapter factory against a MockWebServer that answers from a
 * queue, one response per request, and reads the error each call ends with. A stub balancer counts
 * rebalances and always answers true.
 */
package ru.rt.video.app.api.interceptor

import android.app.Application
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import dagger.Lazy
import io.reactivex.Single
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.exception.CountryNotSupportedException
import ru.rt.video.app.exception.SessionExpiredException
import ru.rt.video.app.exception.UnsuccessfulOperationException
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse
import ru.rt.video.app.networkdata.data.ServerResponse

/** The mapping of HTTP answers to the app's exceptions, and the retry after a rebalance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiCallAdapterTest {
    interface Api {
        @GET("call") fun call(): Single<ServerResponse>
    }

    private val server = MockWebServer()
    private var rebalanced = 0
    /**
     * Snake-case naming maps error_code in the error bodies onto the error response's errorCode.
     */
    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
    private val balancer = object : IApiBalancer {
        override fun resetDiscovered() {}
        override fun makeDiscover(): Single<DiscoverServicesResponse> = Single.never()
        override fun isDiscovered() = false
        override fun isBalancerPath(path: String) = false
        // Counts each call and answers true; the retry test shows the adapter then sends the
        // request again.
        override fun rebalanceOnError(e: Throwable): Single<Boolean> = Single.fromCallable { rebalanced++; true }
    }
    private val api = Retrofit.Builder().baseUrl(server.url("/"))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(ApiCallAdapterFactory(RuntimeEnvironment.getApplication(), gson, Lazy { balancer }))
        .build().create(Api::class.java)

    /**
     * JUnit makes a new instance, and so a new server, for each test; shutting it down frees its
     * port.
     */
    @After fun stop() = server.shutdown()

    private fun error(code: Int, body: String = "") = MockResponse().setResponseCode(code).setBody(body)
    /**
     * Returns the error a call ends with; a success becomes an AssertionError, which then fails
     * the caller's cast or check.
     */
    private fun failure() = api.call().map<Throwable> { AssertionError("no error") }.onErrorReturn { it }.blockingGet()

    @Test
    fun httpErrorsBecomeTheAppsExceptions() {
        server.enqueue(error(401, """{"error_code":1000002}"""))
        server.enqueue(error(451))
        server.enqueue(error(500, """{"error_code":7,"description":"d"}"""))
        server.enqueue(MockResponse().setBody("""{"success":false}"""))

        // The queued answers are taken in order: a 401 with code 1000002 gives
        // SessionExpiredException, a 451 CountryNotSupportedException, a 500 with a body an
        // ApiException carrying code 7, and a 200 whose success is false
        // UnsuccessfulOperationException.
        assertEquals(1000002, (failure() as SessionExpiredException).errorCode)
        assertTrue(failure() is CountryNotSupportedException)
        assertEquals(7, (failure() as ApiException).errorResponse!!.errorCode)
        assertTrue(failure() is UnsuccessfulOperationException)
        // Four requests for four calls: none of these errors was retried.
        assertEquals(4, server.requestCount)
    }

    @Test
    fun brokenConnectionIsRetriedAfterARebalance() {
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        server.enqueue(MockResponse().setBody("""{"success":true}"""))

        assertEquals(true, api.call().blockingGet().success)
        // The dropped connection costs one request and one rebalance, and the retried request gets
        // the queued success.
        assertEquals(2, server.requestCount)
        assertEquals(1, rebalanced)
    }
}
