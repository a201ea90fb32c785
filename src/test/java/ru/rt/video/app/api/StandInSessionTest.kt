package ru.rt.video.app.api

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import ru.rt.video.app.api.gson.DateDeserializer
import ru.rt.video.app.api.interceptor.SessionIdInterceptor
import ru.rt.video.app.api.store.ApiResponseConverterFactory
import ru.rt.video.app.networkdata.data.AuthMode
import ru.rt.video.app.networkdata.data.UpdateTokenRequest
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.prefs.ObjectPreference
import stubs.backend.BackendRule
import java.lang.reflect.Proxy
import java.util.Date

/** Discover, then a session through update_token, then the account settings, with the app's API interfaces. */
@RunWith(RobolectricTestRunner::class)
class StandInSessionTest {
    @get:Rule val rule = BackendRule()

    @Test
    fun discoverThenSessionThenAccountSettings() {
        var session: String? = null
        val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(INetworkPrefs::class.java)) { _, m, _ ->
            if (m.name == "getSessionId") session else null
        } as INetworkPrefs
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Date::class.java, DateDeserializer()).create()
        fun retrofit(base: String) = Retrofit.Builder().baseUrl(base).addConverterFactory(ApiResponseConverterFactory(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(OkHttpClient.Builder().addInterceptor(SessionIdInterceptor(prefs)).build()).build()

        val core = RuntimeEnvironment.getApplication().getSharedPreferences("preferences_core", Context.MODE_PRIVATE)
        val discovered = retrofit(ObjectPreference<String>(core, "discovery_server_url").get())
            .create(DiscoverServicesApi::class.java).discover("").blockingGet()
        val api = retrofit(discovered.apiServerUrl + "api/v2/").create(UpdateTokenApi::class.java)

        val noSession = api.getAccountSettings().map { 0 }.onErrorReturn { (it as HttpException).code() }.blockingGet()
        assertEquals(401, noSession)
        session = api.updateToken(UpdateTokenRequest("tv-1")).blockingGet().sessionId
        val settings = api.getAccountSettings().blockingGet()
        assertEquals(AuthMode.ANONYMOUS, settings.authMode)
        assertEquals(false, settings.isAccountBlocked)
        assertTrue(api.lifecheck().blockingGet().isSuccessful)
    }
}
