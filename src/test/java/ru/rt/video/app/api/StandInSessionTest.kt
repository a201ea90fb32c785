package ru.rt.video.app.api

import android.app.Application
import android.content.Context
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import ru.rt.video.app.api.interceptor.SessionIdInterceptor
import ru.rt.video.app.api.store.ApiResponseConverterFactory
import ru.rt.video.app.di.ApiModule
import ru.rt.video.app.di.ApiModule_ProvideGsonFactory
import ru.rt.video.app.networkdata.data.AuthMode
import ru.rt.video.app.networkdata.data.BuyContentRequest
import ru.rt.video.app.networkdata.data.ConfirmTicketByIdRequest
import ru.rt.video.app.networkdata.data.TicketStatus
import ru.rt.video.app.networkdata.data.UserSessionRequest
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.networkdata.data.ContentData
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.UpdateTokenRequest
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.prefs.ObjectPreference
import stubs.backend.BackendRule
import java.lang.reflect.Proxy

/** Discover, then a session through update_token, then the account's state, with the app's API interfaces and Gson. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StandInSessionTest {
    @get:Rule val rule = BackendRule()

    private var session: String? = null
    /**
     * A dynamic proxy: getSessionId answers the current session field, and every other method
     * answers null.
     */
    private val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(INetworkPrefs::class.java)) { _, m, _ ->
        if (m.name == "getSessionId") session else null
    } as INetworkPrefs
    private val gson = ApiModule_ProvideGsonFactory(ApiModule()).get()

    /**
     * A new client for each base URL; all of them share one Gson and one interceptor, so a session
     * set once applies to each of them.
     */
    private fun retrofit(base: String) = Retrofit.Builder().baseUrl(base).addConverterFactory(ApiResponseConverterFactory(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(OkHttpClient.Builder().addInterceptor(SessionIdInterceptor(prefs)).build()).build()

    private fun apiUrl(): String {
        val core = RuntimeEnvironment.getApplication().getSharedPreferences("preferences_core", Context.MODE_PRIVATE)
        // The discovery URL must already be stored under discovery_server_url; the API base is the
        // discovered server URL with "api/v2/" appended.
        return retrofit(ObjectPreference<String>(core, "discovery_server_url").get())
            .create(DiscoverServicesApi::class.java).discover("").blockingGet().apiServerUrl + "api/v2/"
    }

    @Test
    fun discoverThenSessionThenAccountSettings() {
        val api = retrofit(apiUrl()).create(UpdateTokenApi::class.java)

        // A success maps to 0 and an HTTP error to its status code, so the 401 of a call made
        // without a session is compared as a number.
        val noSession = api.getAccountSettings().map { 0 }.onErrorReturn { (it as HttpException).code() }.blockingGet()
        assertEquals(401, noSession)
        // Storing the new session id makes the next getAccountSettings call carry it.
        session = api.updateToken(UpdateTokenRequest("tv-1")).blockingGet().sessionId
        val settings = api.getAccountSettings().blockingGet()
        assertEquals(AuthMode.ANONYMOUS, settings.authMode)
        assertEquals(false, settings.isAccountBlocked)
        assertTrue(api.lifecheck().blockingGet().isSuccessful)
    }

    @Test
    fun aBoughtFilmBecomesAvailableOnceItsTicketIsConfirmed() {
        val url = apiUrl()
        session = retrofit(url).create(UpdateTokenApi::class.java).updateToken(UpdateTokenRequest("tv-3")).blockingGet().sessionId
        val api = retrofit(url).create(IRemoteApi::class.java)
        // The phone login replaces the device's anonymous session, so the purchase runs as a
        // signed-in account.
        session = api.createUserSession(UserSessionRequest("79000000001", "123456", LoginType.PHONE)).blockingGet().sessionId
        fun available() = api.contentAvailability("media_item", 101, null).blockingGet().isPurchased

        assertFalse(available())
        val ticket = api.buy(BuyContentRequest(purchaseOptionId = 101, paymentMethodId = 1)).blockingGet()
        // Buying on its own yields a ticket, not the film; only confirming the ticket makes it
        // purchased.
        assertFalse(available())
        assertEquals(TicketStatus.SUCCESSFUL, api.confirmTicket(ticket.ticketId!!, ConfirmTicketByIdRequest()).blockingGet().status)
        assertTrue(available())
    }

    @Test
    fun aFavouriteIsKeptUntilDeletedAndCannotBeAddedTwice() {
        val url = apiUrl()
        session = retrofit(url).create(UpdateTokenApi::class.java).updateToken(UpdateTokenRequest("tv-2")).blockingGet().sessionId
        val api = retrofit(url).create(IRemoteApi::class.java)
        // first throws if the categories have no media-item entry.
        fun count() = api.getFavoritesCategories().blockingGet().items.first { it.type == ContentType.MEDIA_ITEM }.totalCount

        assertEquals(0, count())
        api.createFavorite(ContentData(ContentType.MEDIA_ITEM, 101)).blockingGet()
        assertEquals(1, count())
        // The second add of the same item is answered with 400, read as a code in the same way as
        // above.
        val again = api.createFavorite(ContentData(ContentType.MEDIA_ITEM, 101)).map { 0 }.onErrorReturn { (it as HttpException).code() }.blockingGet()
        assertEquals(400, again)
        api.deleteFavorite(ContentType.MEDIA_ITEM, 101).blockingGet()
        assertEquals(0, count())
    }
}
