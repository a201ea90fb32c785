package start

import android.app.SearchManager
import android.content.Context
import android.graphics.Bitmap
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import android.graphics.Canvas
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import ru.rt.video.app.utils.prefs.ObjectPreference
import stubs.backend.BackendRule
import java.io.File

/**
 * The README's start command (tools/start.sh), not a test: starts the backend stand-in and points the app at it
 * (BackendRule), starts the app from its manifest's launcher, sends the keys of -Dkeys one by one,
 * prints the visible texts, a new toast and the focused view after start-up and after each key, and saves a PNG screenshot
 * to -Dscreenshot. Among the keys, the host's steps (AppDriver.host) deliver a push, a token, a clock or network
 * change. With DEVELOPER=1 in the environment the device has developer mode set; with LOGIN=<phone> it is
 * signed in to that stand-in account. With SEARCH=text (or -Dsearch=text) it plays the system's search after start-up:
 * it queries the app's suggestion provider, prints the suggestions and opens the first. The normal test run
 * leaves it out (app/pom.xml).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class StartCommand {
    @get:Rule val rule = BackendRule()

    init {
        if (System.getenv("DEVELOPER") == "1") developerMode()
    }

    companion object {
        /** A QA device has developer mode set: the host sets it before the application starts. */
        fun developerMode() = ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback { app, stage ->
            if (stage == ApplicationStage.PRE_ON_CREATE) ObjectPreference<Boolean>(
                app.getSharedPreferences("preferences_core", Context.MODE_PRIVATE), "is_developer_mode_enabled").set(true)
        }
    }

    @Test
    fun start() {
        // With LOGIN=<phone or e-mail> the device has signed in to that stand-in account before.
        System.getenv("LOGIN")?.let { rule.signIn(it) }
        // With STREAMS=failing the streaming server answers no stream.
        if (System.getenv("STREAMS") == "failing") rule.backend.failingStreams = true
        // With GOOGLE_PLAY=1 the signed-in account (LOGIN) pays by Google Play, as its operator set it.
        if (System.getenv("GOOGLE_PLAY") == "1") rule.backend.payByGooglePlay(System.getenv("LOGIN") ?: error("GOOGLE_PLAY needs LOGIN"))
        // The app may end its process (System.exit); the command reports that and still saves the screen.
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) = throw AppExit(status)
        })
        try {
            val driver = AppDriver().launch()
            show("start", driver)
            // The system's search (SEARCH=text or -Dsearch=text): its suggestions, then the first one opened.
            (System.getenv("SEARCH") ?: System.getProperty("search"))?.takeIf { it.isNotBlank() }?.let { text ->
                val suggestions = driver.systemSearch(text)
                println("== system search \"$text\": ${suggestions.size} suggestions")
                suggestions.forEach { println("  ${it.first} -> ${it.second.getStringExtra(SearchManager.EXTRA_DATA_KEY)}") }
                suggestions.firstOrNull()?.let { show("opening the first suggestion", driver.start(it.second)) }
            }
            for (key in System.getProperty("keys").orEmpty().split(" ", ",").filter { it.isNotBlank() }) {
                try {
                    // an offline device reaches no server
                    if (key.uppercase() in listOf("OFFLINE", "ONLINE")) rule.backend.reachable = key.uppercase() == "ONLINE"
                    // BLOCK: the operator blocks the signed-in account (LOGIN) at the server
                    if (key.uppercase() == "BLOCK") { rule.backend.setBlocked(System.getenv("LOGIN") ?: error("BLOCK needs LOGIN"), true); show(key, driver); continue }
                    // EXPIRE: the operator ends the device's sessions at the server
                    if (key.uppercase() == "EXPIRE") { rule.backend.replaceSessions(); show(key, driver); continue }
                    // CODE: the user types the code of the last SMS or e-mail, as the gateway's outbox shows it
                    if (key.uppercase() == "CODE") driver.type(rule.backend.outbox.last().second)
                    show(key, if (key.uppercase() == "CODE") driver else driver.host(key.uppercase()) ?: driver.press(key.uppercase()))
                } catch (e: AppExit) {
                    println("== after $key: the app ended its process (exit status ${e.status})")
                    break
                }
            }
            rule.backend.run { println("stand-in: push tokens $pushTokens, message reports $messageReports, analytics events ${spyEvents.size}, the last ${spyEvents.lastOrNull()?.get("action")}, first account: balance ${accounts[0].balance}, cards ${accounts[0].cards.values.map { it["card_number"] }}, bought ${accounts[0].purchased}, favourites ${accounts[0].favorites}, positions ${accounts[0].positions.keys}") }
            val root = (runCatching { driver.current }.getOrNull() ?: return println("no screen open: no screenshot")).window.decorView
            val png = File(System.getProperty("screenshot")?.takeIf { it.isNotBlank() } ?: "target/screen.png").absoluteFile
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // A dialog shown over the screen, where its window is.
            driver.root.takeIf { it !== root }?.let { d -> val at = IntArray(2).also { d.getLocationOnScreen(it) }
                d.draw(Canvas(bitmap).apply { translate(at[0].toFloat(), at[1].toFloat()) }) }
            png.parentFile?.mkdirs()
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: $png")
        } finally {
            @Suppress("DEPRECATION")
            System.setSecurityManager(null)
        }
    }

    private var toast: android.widget.Toast? = null

    private fun show(step: String, driver: AppDriver) {
        val screen = runCatching { driver.current }.getOrNull() ?: return println("== after $step: no screen open")
        println("== after $step: ${screen.javaClass.simpleName}")
        driver.texts().forEach { println("  $it") }
        ShadowToast.getLatestToast()?.takeIf { it !== toast }?.let { toast = it; println("  toast: ${ShadowToast.getTextOfLatestToast()}") }
        println("  focused: ${driver.focused()}")
    }
}

private class AppExit(val status: Int) : SecurityException("System.exit($status)")
