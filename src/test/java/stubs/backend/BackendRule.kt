package stubs.backend

import android.content.Context
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import ru.rt.video.app.utils.prefs.ObjectPreference
import start.AppDriver

/**
 * Starts the backend stand-in and points the Robolectric application at it: preferences_core gets
 * discovery_server_url (the discovery server), payments_server_url (the bank gateway's server name) and appcenter_url (the release host).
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
        // The host trusts the bank gateway's certificate, as a device trusts its bank's.
        val trust = java.io.File.createTempFile("bank", ".p12").apply { deleteOnExit(); writeBytes(BackendStandIn::class.java.getResourceAsStream("bank.p12")!!.readBytes()) }
        System.setProperty("javax.net.ssl.trustStore", trust.path)
        System.setProperty("javax.net.ssl.trustStorePassword", BANK_KEY_PASSWORD)
        prefs.edit().putString("payments_server_url", backend.bankName).putString("appcenter_url", backend.url).commit()
    }

    /**
     * Before the app starts: the device signed in to the stand-in's account [login] before. The stand-in knows the
     * device and its session; the app's preferences keep what a login leaves (device uid, session, logged-in flag).
     */
    fun signIn(login: String): BackendStandIn.Session {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("preferences_core", Context.MODE_PRIVATE)
        val session = backend.loggedInDevice(login)
        ObjectPreference<String>(prefs, "device_uid").set(session.device.uid)
        ObjectPreference<String>(prefs, "session_id").set(session.id)
        ObjectPreference<String>(prefs, "session_state").set("NORMAL")
        ObjectPreference<Boolean>(prefs, "is_logged_in").set(true)
        return session
    }

    override fun after() = backend.close()
}
