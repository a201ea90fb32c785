package stubs.backend

import android.content.Context
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import ru.rt.video.app.utils.prefs.ObjectPreference
import start.AppDriver

/**
 * Starts the backend stand-in and points the Robolectric application at it: preferences_core gets
 * discovery_server_url (the discovery server), payments_server_url (the bank gateway) and appcenter_url (the release host).
 * Robolectric tests only: outside the sandbox OkHttp's platform check initialises android.os.Build
 * without its native half, which breaks every later Robolectric test in the same JVM.
 */
class BackendRule : ExternalResource() {
    lateinit var backend: BackendStandIn

    override fun before() {
        backend = BackendStandIn().start()
        AppDriver.prepareHost()
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("preferences_core", Context.MODE_PRIVATE)
        ObjectPreference<String>(prefs, "discovery_server_url").set(backend.url)
        prefs.edit().putString("payments_server_url", backend.bankUrl).putString("appcenter_url", backend.url).commit()
    }

    override fun after() = backend.close()
}
