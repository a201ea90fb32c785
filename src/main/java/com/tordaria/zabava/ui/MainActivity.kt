/*
 * Hosts the TV app's main browse screen and decides, on each resume, where the user should go
 * next. onCreate sets the layout, registers the lifecycle observer and shows any push popup saved
 * while the app was closed. onResume works through a fixed order: send unauthorized sessions home,
 * copy the stored preference flags into the companion fields, show the tutorial once, and restore
 * the last saved screen. It then replays an action that was waiting on authorization and handles a
 * notification or deep link carried by the intent. onPause tears down the session state when the
 * activity is finishing, and onDestroy disposes the authorization subscriptions.
 */
package com.tordaria.zabava.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.log.FileLogger
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.menu.view.MenuFragment
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.DeepLinkHandler
import com.tordaria.zabava.utils.GsonBundleConverter
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.ChannelDemoErrorConsumer
import com.tordaria.zabava.utils.ChannelDemoSuccessConsumer
import com.tordaria.zabava.utils.MediaItemDetailsErrorConsumer
import com.tordaria.zabava.utils.MediaItemDetailsPinFunction
import com.tordaria.zabava.utils.MediaItemDetailsSuccessConsumer
import com.tordaria.zabava.utils.SeasonsErrorConsumer
import com.tordaria.zabava.utils.SeasonsPinFunction
import com.tordaria.zabava.utils.SeasonsSuccessConsumer
import com.tordaria.zabava.utils.ServiceErrorConsumer
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import javax.inject.Inject
import org.json.JSONObject
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppLifecycleObserver
import ru.rt.video.app.analytic.events.AnalyticExitTypes
import ru.rt.video.app.billing.api.IBillingManager
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelList
import ru.rt.video.app.networkdata.data.SessionState
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.push.api.IPushNotificationManager
import ru.rt.video.app.push.api.IResponseNotificationManager
import ru.rt.video.app.push.api.NotificationPopupFactory
import ru.rt.video.app.tv.feature.tutorial.TutorialActivity
import ru.rt.video.vod.tv.R
import timber.log.Timber

class MainActivity : BaseActivity() {

    companion object {
        @JvmField
        var currentLocation: String = "100001"
        @JvmField
        var currentMrf: String = "ct"
        @JvmField
        var myChannels: ChannelList? = null
        @JvmField
        var myUserAgent: String? = null
        @JvmField
        var myAssetContent: JSONObject? = null
        @JvmField
        var myAssetUrl: String? = null
        @JvmField
        var bypassId: String? = null
        @JvmField
        var replaceNumbers: List<Channel>? = null
        @JvmField
        var replaceCats: JSONObject? = null
        @JvmField
        var replaceSources: JSONObject? = null
        @JvmField
        var nextEpNumber: Int? = null
        @JvmField
        var prevEpNumber: Int? = null
        @JvmField
        var karaokeServiceId: String? = null
        @JvmField
        var myPurchaseGroups: java.util.ArrayList<JSONObject>? = null
        @JvmField
        var myAssetTypes: JSONObject ? = null

        @JvmField
        var vodDomainUrl: String? = null

        /**
         * The flags from here down are overwritten from CorePreferences on every onResume that
         * gets past the unauthorized check, so these initial values apply only until then.
         */
        @JvmField
        var noPreview: Boolean = false
        @JvmField
        var lastFullscreen: Boolean = true
        @JvmField
        var askExit: Boolean = false
        @JvmField
        var eroticAllowed: Boolean = true
        @JvmField
        var noTrailers: Boolean = false
        @JvmField
        var hdTrailers: Boolean = true
        @JvmField
        var hdVideo: Boolean = true
        @JvmField
        var soundOn: Boolean = true
        @JvmField
        var bitrateFix: Boolean = false
        @JvmField
        var oldRewind: Boolean = true
        @JvmField
        var watchedBlock: Boolean = false

        /**
         * A null target adds no extra, so the intent simply opens this activity with its default
         * screen.
         */
        fun createIntent(context: android.content.Context, targetScreen: ru.rt.video.app.networkdata.data.mediaview.Target<*>?): android.content.Intent {
            val intent = android.content.Intent(context, MainActivity::class.java)
            if (targetScreen != null) intent.putExtra("ARG_TARGET_SCREEN", targetScreen)
            return intent
        }

        /**
         * onCreate reads this flag only when there is no saved instance state, so a recreated
         * activity never restores the last screen a second time.
         */
        fun createRestoreIntent(context: android.content.Context, isNeedRestoreLastScreen: Boolean): android.content.Intent {
            val intent = android.content.Intent(context, MainActivity::class.java)
            intent.putExtra("ARG_IS_NEED_RESTORE_LAST_SCREEN", isNeedRestoreLastScreen)
            return intent
        }
    }

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var authorizationManager: AuthorizationManager

    @Inject
    lateinit var pinCodeHelper: IPinCodeHelper

    @Inject
    lateinit var appLifecycleObserver: AppLifecycleObserver

    @Inject
    lateinit var fileLogger: FileLogger

    @Inject
    lateinit var deepLinkHandler: DeepLinkHandler

    @Inject
    lateinit var pushNotificationManager: IPushNotificationManager

    @Inject
    lateinit var notificationPopupFactory: NotificationPopupFactory

    /**
     * Set once in onCreate and cleared the first time onResume tries a restore, so the restore
     * runs at most once per launch.
     */
    private var needRestoreLastScreen = false

    /**
     * The base class sets its own fields (billing, preferences, push receiver and the like); the
     * fields of this activity are then assigned by the activity component.
     */
    override fun injectDependencies() {
        // The base class must inject first, because this activity and its code also use base
        // fields such as corePreferences and tvPreferences.
        super.injectDependencies()
        (activityComponent as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
    }

    override fun onBackPressed() {
        val currentFragment: Fragment? = this.supportFragmentManager
            .findFragmentById(R.id.main_browse_fragment)
        // The browse fragment gets the first chance to handle Back; the activity's default Back
        // runs only if the fragment is not a listener or returns false.
        if (currentFragment !is BackButtonPressedListener || !currentFragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.main_activity)

        // Attaches the observer to the whole app process lifecycle rather than to this activity;
        // onPause removes it again when the activity finishes.
        with(appLifecycleObserver) { ProcessLifecycleOwner.get().lifecycle.addObserver(this) }
        needRestoreLastScreen = savedInstanceState == null && intent.getBooleanExtra("ARG_IS_NEED_RESTORE_LAST_SCREEN", false)
        if (corePreferences.lastSavedPush.isSet) {
            // The saved push is cleared as soon as it is read, so it is shown only once even if
            // onCreate runs again.
            val (popupId, pushId, data) = corePreferences.lastSavedPush.get().also {
                corePreferences.clearPreferences(corePreferences.lastSavedPush)
            }
            // A missing popup id is passed on as an empty string instead of null.
            val notificationIntent = pushNotificationManager.createNotificationIntent(popupId ?: "", pushId, data)
            notificationPopupFactory.showPopup(notificationIntent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops every subscription added through addDisposable in onResume, so their callbacks
        // cannot reach the router once the activity is destroyed.
        authorizationManager.disposables.clear()
    }

    override fun onPause() {
        super.onPause()
        // Runs only on a real finish, not when another activity covers this one or on a
        // configuration change.
        if (isFinishing) {
            with(appLifecycleObserver) {
                Timber.d("Lifecycle: FINISHING!")

                with(analyticManager) { send(eventHelper.createAppClosedEvent(AnalyticExitTypes.CLOSED)) }
                // Session data is cleared after the app-closed analytics event has been built and
                // sent.
                prefs.clearSessionData()

                ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
            }
            // The file logger gets a fresh logger after its log directory is ensured, so logging
            // still works once the activity is gone.
            with(fileLogger) {
                ensureLogDirectory()
                with(fileLogTree) { logger = createLogger() }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // An unauthorized session goes straight home and skips everything below, including pending
        // actions, notifications and deep links.
        if (corePreferences.getSessionState() == SessionState.UNAUTHORIZED.name) {
            router.openHome()

            return
        }

        val preferences = corePreferences
        noPreview = CorePreferences.noPreview.get()
        lastFullscreen = CorePreferences.lastFullscreen.get()
        askExit = CorePreferences.askExit.get()
        eroticAllowed = CorePreferences.eroticAllowed.get()
        noTrailers = CorePreferences.noTrailers.get()
        hdTrailers = CorePreferences.hdTrailers.get()
        hdVideo = CorePreferences.hdVideo.get()
        soundOn = CorePreferences.soundOn.get()
        bitrateFix = CorePreferences.bitrateFix.get()
        oldRewind = CorePreferences.oldRewind.get()
        watchedBlock = CorePreferences.watchedBlock.get()

        // The flag is cleared right after the tutorial starts, so it shows only once; returning
        // here defers everything else until the next resume.
        if (preferences.needToShowTutorial.get()) {
            val tutorialIntent = Intent(router.activityHolder.activity, TutorialActivity::class.java)
            router.prepareIntent(tutorialIntent)
            router.activityHolder.activity.startActivity(tutorialIntent)
            corePreferences.needToShowTutorial.set(false)

            return
        }

        // Restoring also needs the lastFullscreen preference loaded just above; if it is off, the
        // flag stays set and is checked again on later resumes.
        if (needRestoreLastScreen && lastFullscreen) {
            needRestoreLastScreen = false

            // Any class that cannot be loaded, or extras that fail to parse, produce an intent
            // back to this same activity with restore turned off.
            val intent = try {
                val savedClassName = tvPreferences.preferences.getString("SAVED_LAST_ACTIVITY_CLASS", "")
                val savedClass = if (savedClassName != null) {
                    try {
                        Class.forName(savedClassName)
                    } catch (e: ClassNotFoundException) {
                        Timber.w(e, "Could not restore saved activity class: $savedClassName")
                        null
                    }
                } else {
                    null
                }
                if (savedClass != null) {
                    Intent(tvPreferences.context, savedClass).apply {
                        val savedExtras = tvPreferences.preferences.getString("SAVED_LAST_ACTIVITY_EXTRAS", "")
                        if (savedExtras != null) {
                            // The saved extras are stored as a JSON string and converted back into
                            // a Bundle through the Gson instance held by tvPreferences.
                            val extras = tvPreferences.gson.fromJson(savedExtras, Bundle::class.java)
                            if (extras != null) {
                                putExtras(extras)
                            }
                        }
                    }
                } else {
                    Intent(tvPreferences.context, MainActivity::class.java)
                        .putExtra("ARG_IS_NEED_RESTORE_LAST_SCREEN", false)
                }
            } catch (e: GsonBundleConverter.ParseIntentException) {
                Timber.d("Intent is broken, show main screen")
                Intent(tvPreferences.context, MainActivity::class.java)
                    .putExtra("ARG_IS_NEED_RESTORE_LAST_SCREEN", false)
            }
            // The fallback intent targets this activity, so it is never started; this avoids
            // relaunching the same screen in a loop.
            if (intent.component != componentName) {
                try {
                    startActivity(intent)
                    // After a successful start this resume stops here, and any pending
                    // authorization action waits for a later resume.
                    return
                } catch (e: ActivityNotFoundException) {
                    Timber.w(e)
                    // A saved activity that cannot be started is removed, so later launches do not
                    // try it again.
                    tvPreferences.preferences.edit().remove("SAVED_LAST_ACTIVITY_CLASS").remove("SAVED_LAST_ACTIVITY_EXTRAS").apply()
                }
            }
        }

        with(authorizationManager) {
            val router = this@MainActivity.router
            val pinCodeHelper = this@MainActivity.pinCodeHelper
            // The cast fails if the browse container holds any fragment other than MenuFragment,
            // even when no action is pending.
            val fragment = supportFragmentManager.findFragmentById(com.tordaria.zabava.tv.R.id.main_browse_fragment) as MenuFragment

            if (authorizationPending) {
                // Branches on the position of the pending action in its enum, so reordering that
                // enum's constants changes which branch runs.
                when (pendingAction.ordinal) {
                    0, 1 -> {
                        // take(1) keeps only the first emission after the PIN step, so one
                        // authorization leads to at most one navigation.
                        UtcDates.f1(mediaItemInteractor.getMediaItemFullInfo(mediaItemId!!), schedulers)
                            .flatMapObservable(MediaItemDetailsPinFunction(pinCodeHelper))
                            .observeOn(schedulers.mainThread())
                            .take(1L)
                            .subscribe(MediaItemDetailsSuccessConsumer(this, router), MediaItemDetailsErrorConsumer(this, router), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                            .also { addDisposable(it) }
                    }
                    2 -> {
                        UtcDates.f1(mediaItemInteractor.getMediaItemData(mediaItemId!!, true, -1), schedulers)
                            .flatMapObservable(SeasonsPinFunction(pinCodeHelper))
                            .observeOn(schedulers.mainThread())
                            .take(1L)
                            .subscribe(SeasonsSuccessConsumer(this, router), SeasonsErrorConsumer(this, router), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                            .also { addDisposable(it) }
                    }
                    // Channel actions load the channel by the stored selected id and pass it to
                    // the demo consumers.
                    3, 4 ->
                        UtcDates.f1(tvInteractor.getChannel(selectedChannelId!!), schedulers)
                            .subscribe(ChannelDemoSuccessConsumer(this, router), ChannelDemoErrorConsumer(this, router))
                            .also { addDisposable(it) }
                    // The not-null assertions in these branches require the manager to have stored
                    // the matching data when the action was queued; a missing value throws.
                    5 -> router.openPurchaseOptions(purchaseParam!!)
                    6 ->
                        UtcDates.f1(serviceInteractor.getService(service!!.id), schedulers)
                            .subscribe(Consumer { router.openServiceDetails(it) }, ServiceErrorConsumer(this, router))
                            .also { addDisposable(it) }
                    // Three different actions all lead to the same EPG screen with no argument.
                    7, 8, 9 -> router.openEpg(null)
                    10, 11, 12 -> router.openEpgDetails(channel!!, epg!!)
                    13 -> router.showChannel(epg, channel!!, pendingIndex)
                    14 -> router.openMyCollection()
                    15 -> router.openMediaPositionList()
                    16 -> router.openReminders()
                    17 -> router.openProfiles()
                    18 -> router.openSettings()
                    19 -> showPurchaseHistoryScreen(router, pinCodeHelper)
                    // Moves the menu to its MY section; action 21 also opens the promo code screen
                    // after that.
                    20 -> fragment.canHandleTarget(TargetScreen(TargetLink.ScreenItem(TargetScreenName.MY)))
                    21 -> {
                        fragment.canHandleTarget(TargetScreen(TargetLink.ScreenItem(TargetScreenName.MY)))
                        router.openPromocodeScreen()
                    }
                }
            }
            // Reset on every resume that reaches here, whether or not an action ran, so a pending
            // action is replayed at most once.
            authorizationPending = false
        }

        /**
         * Process notification only once
         */
        if (intent.action == "action_process_notification" && !intent.getBooleanExtra("extra_ignore_notification", false)) {
            // The flag written back into the activity intent makes later resumes with the same
            // intent skip this notification.
            pushNotificationReceiver.onReceive(this, intent)
            intent.putExtra("extra_ignore_notification", true)
        }

        if (deepLinkHandler.isDeepLink(intent) && !intent.getBooleanExtra("extra_ignore_deep_link", false)) {
            with(deepLinkHandler) {
                val uri = Uri.parse(intent.dataString)
                // The first path segment selects the destination, and the second must parse as an
                // Int; for example, media_items/abc gives a null id and falls through to the error
                // log.
                val type = uri.pathSegments.firstOrNull()
                val externalId = uri.pathSegments.getOrNull(1)?.toIntOrNull()

                when {
                    type == "media_items" && externalId != null -> {
                        // The id shown is externalId, so for media_items/42/7 it is 42.
                        // Any segments after it are ignored.
                        this.router.openMediaItemDetailsById(externalId)
                    }
                    else -> {
                        // Unknown destinations are only logged, and the intent is still marked as
                        // handled below.
                        Timber.e("Unknown deep link destination $uri")
                    }
                }
            }

            // Marks the deep link as handled, so later resumes with the same intent do not open it
            // again.
            intent.putExtra("extra_ignore_deep_link", true)
        }
    }
}
