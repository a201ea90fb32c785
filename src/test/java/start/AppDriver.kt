package start

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.Signature
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.SystemClock
import android.view.InputEvent
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWifiManager
import java.time.Duration
import java.util.Random

/**
 * Plays the host's part for a started app under Robolectric: starts the manifest's launcher activity, then each
 * activity the app starts, runs the main looper while the app's background work finishes, and delivers keys to
 * the focused window. It does none of the app's work. A device signs every installed package and gives it a native
 * library folder, Robolectric doesn't: before the Application's onCreate (tests with @LazyApplication(ON), through
 * BackendRule's prepareHost call) its package gets a certificate that is not the maker's, and a folder; the device
 * gets an ANDROID_ID.
 */
class AppDriver {
    val app = RuntimeEnvironment.getApplication().also {
        Settings.Secure.putString(it.contentResolver, Settings.Secure.ANDROID_ID, "%016x".format(Random().nextLong()))
    }
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private val top get() = controllers.last { !it.get().isFinishing }
    val current: Activity get() = top.get()

    fun launch(): AppDriver {
        // A TV has no touch screen: its windows start out of touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        open(app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("the manifest declares no launcher"))
        return settle()
    }

    /** Opens the activity that [intent] names or, as a device resolves an implicit intent, the app's own that matches. */
    private fun open(intent: Intent) {
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.takeIf { it.packageName == app.packageName }?.let { ComponentName(it.packageName, it.name) }
        if (component == null) return println("the app asked the system for ${intent.action} ${intent.data ?: ""}")
        val cls = Class.forName(component.className).asSubclass(Activity::class.java)
        controllers += Robolectric.buildActivity(cls, intent).setup()
    }

    companion object {
        /** Before anything creates the application (BackendRule does): what the device does when it installs it. */
        fun prepareHost() = ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback { app, stage ->
            if (stage == ApplicationStage.PRE_ON_CREATE) {
                shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("00"))
                app.applicationInfo.nativeLibraryDir = app.applicationInfo.dataDir + "/lib"
            }
        }
    }

    /** Runs the main looper and opens started activities until nothing has changed for a second. */
    fun settle(timeout: Duration = Duration.ofSeconds(30)): AppDriver {
        val end = System.nanoTime() + timeout.toNanos()
        var quiet = 0
        while (quiet < 20 && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val started = controllers.map { shadowOf(it.get()).nextStartedActivity } + shadowOf(app).nextStartedActivity
            started.filterNotNull().forEach { open(it) }
            val finished = controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.onEach { it.pause().stop().destroy() }
            // The activity that they uncover comes back to the front.
            if (finished.isNotEmpty()) top.pause().resume()
            // The top window has the input focus.
            if (!current.window.decorView.hasWindowFocus()) top.windowFocusChanged(true)
            quiet = if (started.any { it != null } || !shadowOf(Looper.getMainLooper()).isIdle) 0 else quiet + 1
            Thread.sleep(50)
        }
        return this
    }

    /** Sends one remote-control key (DOWN, ENTER, BACK, or any KEYCODE_ name without its prefix). */
    fun press(key: String): AppDriver {
        val name = if (key in listOf("UP", "DOWN", "LEFT", "RIGHT", "CENTER")) "KEYCODE_DPAD_$key" else "KEYCODE_$key"
        val code = KeyEvent.keyCodeFromString(name).takeIf { it != KeyEvent.KEYCODE_UNKNOWN } ?: error("unknown key $key")
        // Keys go through the top window's ViewRootImpl, as a device's input does: the view tree first, then focus
        // navigation.
        val root = current.window.decorView
        val viewRoot = View::class.java.getMethod("getViewRootImpl").invoke(root)
        val dispatch = viewRoot.javaClass.getMethod("dispatchInputEvent", InputEvent::class.java)
        val now = SystemClock.uptimeMillis()
        dispatch.invoke(viewRoot, KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        dispatch.invoke(viewRoot, KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        return settle()
    }

    /** The texts of the shown views of the current screen, top to bottom in view order. */
    fun texts(): List<String> = mutableListOf<String>().also { collect(current.window.decorView, it) }

    private fun collect(v: View, out: MutableList<String>) {
        if (!v.isShown) return
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }

    fun focused(): String {
        val v = current.window.decorView.findFocus() ?: return "(none)"
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("#${v.id}") else "-"
        val texts = mutableListOf<String>().also { collect(v, it) }
        return "${v.javaClass.simpleName} id=$id ${texts.joinToString(" | ")}"
    }
}

/** A device's Wi-Fi manager answers DHCP information in every context; Robolectric's only where a test set it. */
@Implements(WifiManager::class)
class DeviceWifiManager : ShadowWifiManager() {
    @Implementation
    override fun getDhcpInfo(): DhcpInfo = super.getDhcpInfo() ?: DhcpInfo()
}
