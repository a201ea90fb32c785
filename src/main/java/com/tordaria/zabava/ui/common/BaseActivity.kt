/*
 * Supplies the shared lifecycle wiring for the app's activities. Dependencies come from a lazily
 * built ActivityComponent and are injected before super.onCreate. Each start, stop and pause stage
 * pairs setup with teardown: app-update subscriptions run from onStart to onStop, and the push
 * receiver is registered from onResume to onPause. Remote-control key events go first to
 * registered DpadKeyListeners, and back presses go first to fragments that implement
 * BackButtonPressedListener. A push message returned through onActivityResult is held until the
 * next onResume and answered there.
 */
package com.tordaria.zabava.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.dagger.activity.ActivityComponent
import com.tordaria.zabava.dagger.activity.ActivityModule
import com.tordaria.zabava.receiver.UpdateAppHandler
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.moxy.MvpFragmentActivity
import com.tordaria.zabava.ui.reminders.notification.ReminderNotificationManager
import com.tordaria.zabava.ui.tvcard.view.TvChannelFragment
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.CustomLocalContextWrapper
import com.tordaria.zabava.utils.RemoteControls
import com.tordaria.zabava.utils.TvButtonClickAnalyticsHelper
import com.tordaria.zabava.utils.TvObfuscatedKey
import com.tordaria.zabava.utils.TvPreferences
import io.reactivex.disposables.CompositeDisposable
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.events.AnalyticButtonName
import ru.rt.video.app.analytic.events.AnalyticClickContentTypes
import ru.rt.video.app.analytic.screenanalyticdata.IScreenAnalyticData
import ru.rt.video.app.billing.api.IBillingManager
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.push.PushNotificationReceiver
import ru.rt.video.app.push.api.IResponseNotificationManager
import ru.rt.video.vod.tv.R
import timber.log.Timber

@SuppressLint("Registered")
abstract class BaseActivity : MvpFragmentActivity(), DpadKeyEventProvider {

    protected lateinit var billingManager: IBillingManager
    protected lateinit var reminderNotificationManager: ReminderNotificationManager
    protected lateinit var responseNotificationManager: IResponseNotificationManager
    protected lateinit var pushNotificationReceiver: PushNotificationReceiver
    protected lateinit var broadcastManager: LocalBroadcastManager
    lateinit var corePreferences: CorePreferences
        protected set
    lateinit var tvPreferences: TvPreferences
        protected set
    protected lateinit var updateAppHandler: UpdateAppHandler
    protected lateinit var analyticManager: AnalyticManager

    /**
     * Cached component; getActivityComponent builds it on first use and reuses it after that.
     */
    internal var activityComponent: ActivityComponent? = null
    /**
     * Pending push message. Android delivers onActivityResult before onResume, so onResume sends
     * it right after it is stored.
     */
    private var pushMessage: PushMessage? = null

    /**
     * clear() in onStop disposes the held work but keeps the container usable, so onStart can add
     * to it again on the next start.
     */
    protected val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Cleared in onPause, so listeners must register again after every resume.
     */
    private val dpadKeyListeners = mutableListOf<DpadKeyListener>()

    /**
     * Если true, [onVisibleBehindCanceled] рассылает локальный бродкаст об отмене visible behind.
     */
    open fun isVisibleBehindEnabled(): Boolean = false

    /**
     * Сохранять ли интент активити в [TvPreferences] при [onPause].
     */
    open fun isIntentRestoreEnabled() = true

    private fun createActivityComponent(): ActivityComponent {
        return (application as TvApplication).tvAppComponent
                .activityComponent(ActivityModule(this)).also {
                    activityComponent = it
                }
    }

    /**
     * Every lateinit field below is set here; a subclass override that neither calls super nor
     * sets them leads to UninitializedPropertyAccessException in the later lifecycle methods.
     */
    open fun injectDependencies() {
        with(getActivityComponent()) {
            billingManager = billingManager()
            reminderNotificationManager = reminderNotificationManager()
            responseNotificationManager = responseNotificationManager()
            pushNotificationReceiver = pushNotificationReceiver()
            broadcastManager = broadcastManager()
            corePreferences = corePreferences()
            tvPreferences = tvPreferences()
            updateAppHandler = updateAppHandler()
            analyticManager = analyticManager()
        }
    }

    /**
     * The new base context passes through CustomLocalContextWrapper with "ru" before the framework
     * stores it.
     */
    override fun attachBaseContext(newBase: Context) {
        val wrapper = CustomLocalContextWrapper(newBase, "ru")
        super.attachBaseContext(wrapper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the injected fields exist before any code in the
        // superclass or the rest of this method runs.
        injectDependencies()
        super.onCreate(savedInstanceState)

        // A nonzero bottom system-window inset, as when an on-screen keyboard appears, triggers a
        // KEYBOARD_INPUT click event for the topmost fragment that implements IScreenAnalyticData.
        window.decorView.findViewById<View>(android.R.id.content)
            ?.setOnApplyWindowInsetsListener { _, insets ->
                val fragment = supportFragmentManager.fragments.findLast { it is IScreenAnalyticData } as? IScreenAnalyticData
                if (insets.systemWindowInsetBottom != 0 && fragment != null) {
                    fragment.getScreenData()?.let { screen ->
                        TvButtonClickAnalyticsHelper.buildClickData(
                            screenAnalyticData = screen,
                            analyticButtonName = AnalyticButtonName.KEYBOARD_INPUT,
                            contentType = AnalyticClickContentTypes.NOT_AVAILABLE,
                            position = 0
                        )?.let {
                            analyticManager.sendButtonClickEvent(it)
                        }
                    }
                }

                // The insets are consumed whether or not an event was sent, so the content view's
                // children never receive system-window insets.
                insets.consumeSystemWindowInsets()
            }
        billingManager.startSubscriptionFlow(this, TvObfuscatedKey)
    }

    override fun addDpadKeyListener(listener: DpadKeyListener) {
        dpadKeyListeners.add(listener)
    }

    override fun removeDpadKeyListener(listener: DpadKeyListener) {
        dpadKeyListeners.remove(listener)
    }

    /**
     * Listeners get the key first; the framework handles it only when dispatchKeyDown returns
     * false. The `!!` throws if the event is null.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return RemoteControls.dispatchKeyDown(keyCode, event!!, dpadKeyListeners)
                || super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return RemoteControls.dispatchKeyUp(keyCode, event!!, dpadKeyListeners)
                || super.onKeyUp(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        // A new update subscription is added on every start and disposed by disposables.clear() in
        // onStop.
        disposables.add(updateAppHandler.subscribeAppUpdates())
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart runs only when the activity comes back from the stopped state, never on its
        // first start.
        billingManager.startPurchaseFlow(this, TvObfuscatedKey)
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister call in onPause, so the receiver is live only while the
        // activity is resumed.
        broadcastManager.registerReceiver(pushNotificationReceiver, IntentFilter("action_process_notification"))

        // Unchecked cast of the stored reminder set; null means none are stored. Every stored
        // reminder is handed to the manager again on each resume.
        @Suppress("UNCHECKED_CAST")
        val reminders = corePreferences.getRemindersPreference().get() as LinkedHashSet<Pair<Epg, Target<*>?>>?
        reminders?.forEach {
            reminderNotificationManager.addReminder(it.first, it.second)
        }

        // отправляем ответ на уведомление, полученное в onActivityResult
        pushMessage?.let {
            responseNotificationManager.sendResponse(it)
            // Reset so that each returned message is answered once.
            pushMessage = null
        }
    }

    override fun onPause() {
        dpadKeyListeners.clear()
        // Any IllegalArgumentException from unregistering is logged and swallowed, so onPause
        // still saves the intent and calls super.
        try {
            broadcastManager.unregisterReceiver(pushNotificationReceiver)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
        if (isIntentRestoreEnabled()) {
            // TvChannelFragment.savedIntent takes precedence when set; otherwise the activity's
            // own launch intent is saved.
            tvPreferences.saveLastActivity(TvChannelFragment.savedIntent ?: intent)
        }
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            // With RESULT_OK, a missing or non-PushMessage extra sets the pending message to null;
            // other result codes leave any earlier pending message untouched.
            pushMessage = data?.getSerializableExtra("RESULT_NOTIFICATION") as? PushMessage
        }
    }

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    override fun onDestroy() {
        billingManager.initBilling(this)
        super.onDestroy()
    }

    /**
     * Элемент вызывается, когда выбор [android.app.Activity.requestVisibleBehind] оказывается отъединенным от этой активити
     */
    override fun onVisibleBehindCanceled() {
        super.onVisibleBehindCanceled()
        // The local broadcast is sent only when a subclass opts in through isVisibleBehindEnabled.
        if (isVisibleBehindEnabled()) {
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("com.example.app.action_visible_behind_canceled"))
        }
    }

    /**
     * The fragment in guided_step_container is asked first, then the one in the content view.
     * Either one stops default handling by returning true; null fragments or other types fall
     * through to super.
     */
    override fun onBackPressed() {
        val guidedStepFragment = supportFragmentManager.findFragmentById(R.id.guided_step_container)
        if ((guidedStepFragment as? BackButtonPressedListener)?.onBackPressed() == true) {
            return
        }
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content)
        if ((fragment as? BackButtonPressedListener)?.onBackPressed() == true) {
            return
        }

        super.onBackPressed()
    }

    /**
     * Each call republishes the component to componentProviderProxy. The null check after creation
     * guards against the field being cleared between the write and the read.
     */
    fun getActivityComponent(): ActivityComponent {
        if (activityComponent == null) {
            createActivityComponent()
        }
        val component = activityComponent
        (application as TvApplication).componentProviderProxy.pinCodeNavigatorProxyProvider = component
        return component ?: throw AssertionError("Set to null by another thread")
    }
}
