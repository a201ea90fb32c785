package start

import android.app.Activity
import android.app.ActivityManager
import android.app.SearchManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.SystemClock
import android.view.InputEvent
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiManager
import ru.rt.video.app.push.service.MessagingService
import java.time.Duration
import java.util.Random
import java.util.TimeZone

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
    /** Each opened activity's starter and the intent that started it, to hand its result back as a device does. */
    private val starters = HashMap<Activity, Pair<Activity, Intent>>()
    private val top get() = controllers.last { !it.get().isFinishing }
    val current: Activity get() = top.get()
    /** The intents the app started, in order. */
    val started = mutableListOf<Intent>()
    /** Activities the driver leaves unopened: a test that ends where the app asks for another area's screen. */
    var unopened = emptySet<Class<out Activity>>()
    /** Activities that another one covers: a device pauses and stops them, and starts them again when they are on top. */
    private val stopped = mutableSetOf<ActivityController<out Activity>>()
    private val activityManager = app.getSystemService(ActivityManager::class.java)!!
    /** The app's task, which a launch from the launcher starts; the app may finish and remove it (DeviceAppTask). */
    private var task: ActivityManager.AppTask? = null

    fun launch(): AppDriver {
        // A TV has no touch screen: its windows start out of touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        task = ShadowAppTask.newInstance().also { shadowOf(activityManager).setAppTasks(listOf(it)) }
        open(app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("the manifest declares no launcher"))
        return settle()
    }

    /** Opens the activity that [intent] names or, as a device resolves an implicit intent, the app's own that matches. */
    private fun open(intent: Intent, starter: Activity? = null) {
        started += intent
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.takeIf { it.packageName == app.packageName }?.let { ComponentName(it.packageName, it.name) }
        if (component == null) return println("the app asked the system for ${intent.action} ${intent.data ?: ""}")
        val cls = Class.forName(component.className).asSubclass(Activity::class.java)
        if (cls in unopened) return
        val below = controllers.lastOrNull { !it.get().isFinishing && it !in stopped }?.pause()
        controllers += Robolectric.buildActivity(cls, intent).setup()
        below?.stop()?.let { stopped += it }
        if (starter != null) starters[controllers.last().get()] = starter to intent
    }

    /** Opens [intent] as the system does for an intent that the app didn't start, such as a search suggestion's. */
    fun start(intent: Intent): AppDriver {
        open(intent)
        return settle()
    }

    /**
     * The system's search, as a launcher runs it: reads the app's searchable activity (its android.app.searchable
     * meta-data), queries the suggestion provider that it names through the content resolver, on a thread of its
     * own as a binder call is, and returns each suggestion's texts with the intent that opening it starts.
     */
    fun systemSearch(query: String): List<Pair<String, Intent>> {
        val pm = app.packageManager
        val searchable = pm.queryIntentActivities(Intent(Intent.ACTION_SEARCH).setPackage(app.packageName), PackageManager.GET_META_DATA)
            .firstOrNull()?.activityInfo ?: error("the manifest declares no searchable activity")
        val xml = searchable.loadXmlMetaData(pm, "android.app.searchable") ?: error("no android.app.searchable meta-data")
        while (xml.name != "searchable") xml.next()
        fun attr(name: String): String? = xml.getAttributeValue("http://schemas.android.com/apk/res/android", name)
        val selection = attr("searchSuggestSelection")
        val uri = Uri.Builder().scheme("content").authority(attr("searchSuggestAuthority")).appendEncodedPath(attr("searchSuggestPath") ?: "")
            .appendPath(SearchManager.SUGGEST_URI_PATH_QUERY).apply { if (selection == null) appendPath(query) }
            .appendQueryParameter("limit", "50").build()
        val rows = mutableListOf<Pair<String, Intent>>()
        val failure = arrayOfNulls<Throwable>(1)
        val binder = Thread {
            try {
                app.contentResolver.query(uri, null, selection, arrayOf(query), null)?.use { c ->
                    fun col(name: String) = c.getColumnIndex(name).takeIf { it >= 0 }?.let { c.getString(it) }
                    while (c.moveToNext()) rows += "${col(SearchManager.SUGGEST_COLUMN_TEXT_1)} | ${col(SearchManager.SUGGEST_COLUMN_TEXT_2)}" to
                        Intent(attr("searchSuggestIntentAction") ?: Intent.ACTION_SEARCH).setClassName(app.packageName, searchable.name)
                            .putExtra(SearchManager.EXTRA_DATA_KEY, col(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA))
                            .putExtra(SearchManager.USER_QUERY, query).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            } catch (e: Throwable) { failure[0] = e }
        }.apply { start() }
        while (binder.isAlive) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); binder.join(50) }
        failure[0]?.let { throw it }
        return rows
    }

    companion object {
        /** A device's working network is validated: it has reached the internet. */
        private fun validate(manager: ConnectivityManager) = manager.activeNetwork?.let { network ->
            shadowOf(manager).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            })
        }

        /** Before anything creates the application (BackendRule does): what the device does when it installs it. */
        fun prepareHost() = ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback { app, stage ->
            if (stage == ApplicationStage.PRE_ON_CREATE) {
                shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("00"))
                app.applicationInfo.nativeLibraryDir = app.applicationInfo.dataDir + "/lib"
                addVideoDecoder()
                validate(app.getSystemService(ConnectivityManager::class.java)!!)
                // The process's content providers start before the application, as on a device, whose providers of the
                // app's own package get the application as their context.
                app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                    val provider = Class.forName(it.name).asSubclass(ContentProvider::class.java).getDeclaredConstructor().newInstance()
                    provider.attachInfo(app, it)
                    ShadowContentResolver.registerProviderInternal(it.authority, provider)
                }
            }
        }
    }

    /** Runs the main looper and opens started activities until nothing has changed for a second. */
    fun settle(timeout: Duration = Duration.ofSeconds(30)): AppDriver {
        val end = System.nanoTime() + timeout.toNanos()
        var quiet = 0
        var dialog: List<String>? = null
        var dialogSince = System.nanoTime()
        while (quiet < 20 && System.nanoTime() < end) {
            // A dialog that closes itself ticks its countdown on the main looper, which then seldom idles: as a viewer
            // does, the host takes the ticking dialog's screen as settled once its texts and focus have held for a second.
            val shown = if (ShadowDialog.getShownDialogs().any { it.isShowing }) texts() + focused() else null
            if (shown != dialog) { dialog = shown; dialogSince = System.nanoTime() }
            else if (shown != null && !shadowOf(Looper.getMainLooper()).isIdle && System.nanoTime() - dialogSince > 1_000_000_000L) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Robolectric keeps one list of started intents, the latest out first: the top activity is the one that started
            // them. A start that clears the task (FLAG_ACTIVITY_CLEAR_TASK) leaves none of those started before it.
            val starter = controllers.lastOrNull { !it.get().isFinishing }?.get()
            val pending = generateSequence { shadowOf(app).nextStartedActivity }.toList()
            val started = pending.take(pending.indexOfFirst { it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 } + 1).ifEmpty { pending }
            started.filterNotNull().forEach { open(it, starter) }
            // A task that the app removed closes with its screens.
            if (task != null && task !in activityManager.appTasks) {
                task = null
                println("the app removed its task: its screens close")
                controllers.forEach { it.get().finish() }
            }
            controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { c ->
                starters.remove(c.get())?.let { (starter, intent) ->
                    // only a starter that asked for a result gets one (Robolectric knows no request code for the others)
                    if (!starter.isDestroyed) runCatching { shadowOf(starter).receiveResult(intent, shadowOf(c.get()).resultCode, shadowOf(c.get()).resultIntent) }
                }
                (if (stopped.remove(c)) c else c.pause().stop()).destroy()
            }
            controllers.lastOrNull { !it.get().isFinishing }?.takeIf { stopped.remove(it) }?.restart()?.resume()
            runServices()
            // The top window has the input focus.
            controllers.lastOrNull { !it.get().isFinishing }?.takeIf { !it.get().window.decorView.hasWindowFocus() }?.windowFocusChanged(true)
            // ... and so has a dialog shown over it.
            if (controllers.any { !it.get().isFinishing } && !root.hasWindowFocus()) viewRoot(root).let {
                it.javaClass.getMethod("windowFocusChanged", Boolean::class.javaPrimitiveType).invoke(it, true) }
            if (controllers.any { !it.get().isFinishing }) drawFrame()
            quiet = if (started.any { it != null } || !shadowOf(Looper.getMainLooper()).isIdle) 0 else quiet + 1
            Thread.sleep(50)
        }
        return this
    }

    /** The app's services that the system runs, by class name, and the bound connections it has served. */
    private val services = HashMap<String, android.app.Service>()
    private val served = mutableSetOf<android.content.ServiceConnection>()

    /** As the system does for a new binding: creates the app's services that were started or bound, and hands the binding its binder. */
    private fun runServices() {
        val bindings = shadowOf(app).boundServiceConnections.filter { it !in served }
        if (bindings.isEmpty()) return
        generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
            val name = intent.component?.takeIf { it.packageName == app.packageName } ?: return@forEach
            services.getOrPut(name.className) {
                Robolectric.buildService(Class.forName(name.className).asSubclass(android.app.Service::class.java), intent).create().get()
            }
        }
        bindings.filter { served.add(it) }.forEach { connection ->
            val service = services.values.lastOrNull() ?: return@forEach
            connection.onServiceConnected(ComponentName(app, service.javaClass), service.onBind(Intent(app, service.javaClass)))
        }
    }

    /** Sends one remote-control key (DOWN, ENTER, BACK, or any KEYCODE_ name without its prefix). */
    /** Types text with the remote's keys: letters and digits, '@' as AT and '.' as PERIOD. */
    fun type(text: String): AppDriver = apply { text.forEach { press(when (it) { '@' -> "AT"; '.' -> "PERIOD"; else -> it.uppercase() }) } }

    /** BACK until the main screen is on top: a playing trailer's own controls take a BACK first. */
    fun backToMain(): AppDriver = apply { repeat(4) { if (current !is com.tordaria.zabava.ui.MainActivity) press("BACK") } }

    fun press(key: String): AppDriver {
        val name = if (key in listOf("UP", "DOWN", "LEFT", "RIGHT", "CENTER")) "KEYCODE_DPAD_$key" else "KEYCODE_$key"
        val code = KeyEvent.keyCodeFromString(name).takeIf { it != KeyEvent.KEYCODE_UNKNOWN } ?: error("unknown key $key")
        // Keys go through the top window's ViewRootImpl, as a device's input does: the view tree first, then focus
        // navigation.
        val viewRoot = viewRoot(root)
        val dispatch = viewRoot.javaClass.getMethod("dispatchInputEvent", InputEvent::class.java)
        val now = SystemClock.uptimeMillis()
        dispatch.invoke(viewRoot, KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        dispatch.invoke(viewRoot, KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        return settle()
    }

    /**
     * The host's steps that the start command takes among the keys: PUSH delivers the push of the JSON file that $PUSH
     * names, TOKEN gives a new push token, ZONE moves the device to another time zone, OFFLINE and ONLINE change the
     * connectivity, CLOSE closes the app's screens and START starts it again from the launcher; null for a key.
     */
    fun host(step: String): AppDriver? = when (step) {
        "PUSH" -> push(java.io.File(System.getenv("PUSH") ?: error("PUSH names no file")).readText())
        "TOKEN" -> newToken("token-" + SystemClock.uptimeMillis())
        "ZONE" -> setTimeZone(TimeZone.getTimeZone(if (TimeZone.getDefault().id == "Asia/Vladivostok") "Europe/Moscow" else "Asia/Vladivostok"))
        "OFFLINE", "ONLINE" -> setOnline(step == "ONLINE")
        "CLOSE" -> close()
        "START" -> launch()
        else -> null
    }

    /** The user leaves the app: its screens finish; the process stays, as a device keeps it for a while. */
    fun close(): AppDriver {
        controllers.forEach { it.get().finish() }
        return settle()
    }

    /** Firebase messaging's part: the app's messaging service gets a push whose data payload is the JSON object [json]. */
    fun push(json: String): AppDriver {
        val data = Bundle()
        for ((k, v) in JsonParser.parseString(json).asJsonObject.entrySet()) data.putString(k, if (v.isJsonPrimitive) v.asString else v.toString())
        return firebase { it.onMessageReceived(RemoteMessage(data)) }
    }

    /** Firebase messaging's part: the app's messaging service gets a new token, which Firebase keeps (keepToken). */
    fun newToken(token: String) = keepToken(token).firebase { it.onNewToken(token) }

    /**
     * Firebase instance id's part: its store keeps the app's [token] between starts (for the app's version, from now)
     * and its getInstanceId answers with it.
     */
    fun keepToken(token: String): AppDriver {
        @Suppress("DEPRECATION") val version = app.packageManager.getPackageInfo(app.packageName, 0).versionCode.toString()
        val entry = JSONObject().put("token", token).put("appVersion", version).put("timestamp", System.currentTimeMillis())
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
            .putString("|T|" + FirebaseApp.getInstance().options.gcmSenderId + "|*", entry.toString()).commit()
        return this
    }

    private fun firebase(call: (MessagingService) -> Unit): AppDriver {
        val service = Robolectric.buildService(MessagingService::class.java).create()
        call(service.get())
        service.destroy()
        return settle()
    }

    /** The system's part when the user sets the time zone: the zone changes and TIMEZONE_CHANGED is broadcast. */
    fun setTimeZone(zone: TimeZone): AppDriver {
        TimeZone.setDefault(zone)
        app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED).setPackage(app.packageName))
        return settle()
    }

    /**
     * The system's part when the network goes or comes back: the active network changes, the registered network
     * callbacks hear of it and CONNECTIVITY_ACTION is broadcast.
     */
    @Suppress("DEPRECATION")
    fun setOnline(online: Boolean): AppDriver {
        val state = if (online) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, online))
        val network = manager.activeNetwork ?: ShadowNetwork.newInstance(0)
        if (online) validate(manager)
        shadowOf(manager).networkCallbacks.forEach {
            if (online) it.onCapabilitiesChanged(network, manager.getNetworkCapabilities(network) ?: NetworkCapabilities()) else it.onLost(network)
        }
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        return settle()
    }

    private fun viewRoot(view: View): Any = View::class.java.getMethod("getViewRootImpl").invoke(view)

    /** The texts of the shown views of the current screen, top to bottom in view order. */
    fun texts(): List<String> = mutableListOf<String>().also { collect(root, it) }

    /** The top window: a dialog that the current screen shows, else the screen's own. */
    val window: Window get() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window ?: current.window
    val root: View get() = window.decorView

    private fun collect(v: View, out: MutableList<String>) {
        if (!v.isShown) return
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }

    fun focused(): String {
        val v = root.findFocus() ?: return "(none)"
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("#${v.id}") else "-"
        val texts = mutableListOf<String>().also { collect(v, it) }
        // An icon button has no text; its description is what a screen reader says of it.
        if (texts.isEmpty() && !v.contentDescription.isNullOrBlank()) texts += "(${v.contentDescription})"
        return "${v.javaClass.simpleName} id=$id ${texts.joinToString(" | ")}"
    }
}

/**
 * A device draws a window's next frame once its views changed. Under native graphics Robolectric's windows never draw, so invalidate()
 * schedules no traversal and what waits for a frame (a pre-draw, as leanback's headers transition does) waits until some
 * later layout: the window and a dialog over it are drawn here as the display would. Legacy graphics (the tests) need no frame,
 * and their canvases keep every call drawn on them.
 */
private fun AppDriver.drawFrame() = listOf(current.window.decorView, root).distinct()
    .filter { it.isDirty && it.width > 0 && it.height > 0 && ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE }
    .forEach { it.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(it.width, it.height, android.graphics.Bitmap.Config.ARGB_8888))) }

/** A device's Wi-Fi manager answers DHCP information in every context; Robolectric's only where a test set it. */
@Implements(WifiManager::class)
class DeviceWifiManager : ShadowWifiManager() {
    @Implementation
    override fun getDhcpInfo(): DhcpInfo = super.getDhcpInfo() ?: DhcpInfo()
}

/** A task of the app, as the activity manager lists it: finishing and removing it takes it off the list. */
@Implements(ActivityManager.AppTask::class)
class DeviceAppTask : ShadowAppTask() {
    @RealObject private lateinit var task: ActivityManager.AppTask

    @Implementation
    override fun finishAndRemoveTask() {
        super.finishAndRemoveTask()
        val manager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)!!
        shadowOf(manager).setAppTasks(manager.appTasks - task)
    }
}

/** The TV's H.264 decoder, as its media codec list names it: it hands each access unit on as a picture. */
private fun addVideoDecoder() {
    val name = "host.avc.decoder"
    val avc = android.media.MediaFormat.MIMETYPE_VIDEO_AVC
    org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder()
        .setName(name).setIsEncoder(false).setCapabilities(
            org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(android.media.MediaFormat.createVideoFormat(avc, 1920, 1080)).setIsEncoder(false)
                .setProfileLevels(listOf(android.media.MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline,
                    android.media.MediaCodecInfo.CodecProfileLevel.AVCProfileHigh).map {
                    android.media.MediaCodecInfo.CodecProfileLevel().apply { profile = it; level = android.media.MediaCodecInfo.CodecProfileLevel.AVCLevel42 }
                }.toTypedArray())
                .setColorFormats(intArrayOf(android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible))
                .build()).build())
    org.robolectric.shadows.ShadowMediaCodec.addDecoder(name,
        org.robolectric.shadows.ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024) { input, output -> output.put(input) })
}

/**
 * The TV's media DRM: it has no Widevine (nor any other scheme), so creating a MediaDrm fails as the platform's native
 * setup fails when no DRM plugin serves the scheme.
 */
@Implements(android.media.MediaDrm::class)
class TvWithoutWidevine {
    @Implementation
    protected fun native_setup(mediaDrm: Any?, uuid: ByteArray?, appPackageName: String?) {
        throw android.media.UnsupportedSchemeException("Failed to instantiate drm object.")
    }
}
