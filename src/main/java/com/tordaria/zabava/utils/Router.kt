/*
 * Routes navigation for the TV app: each public method builds an Intent or a fragment transaction
 * and launches it from whatever activity activityHolder.get() returns at call time, with context
 * used only to build intents. Activity launches usually log through logStartActivity first, and
 * fragment screens go onto the current activity's supportFragmentManager through
 * addFragmentToContainer or addGuidedStep. Purchase flows share the AuthorizationManager with
 * requireAuthorization, which either runs an action or configures the manager and opens the login
 * screen. Two listeners registered at construction restart the app when a session expires or the
 * country is not supported. The one-line members at the end forward to the main methods under
 * other names.
 */
package com.tordaria.zabava.utils

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.app.GuidedStepSupportFragment
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.material.datepicker.UtcDates
import com.quadenex.viewrightplayer2.util.ConnectionException
import com.quadenex.viewrightplayer2.util.DefaultPlaybackException
import com.quadenex.viewrightplayer2.util.PlayerException
import com.quadenex.viewrightplayer2.util.SourceNotFoundException
import com.quadenex.viewrightplayer2.util.VmxKeyValidationPlayerException
import com.quadenex.viewrightplayer2.util.VmxPlayerException
import com.tordaria.zabava.dagger.activity.ActivityHolder
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.accountsettings.change.AccountSettingsChangeActivity
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.ui.accountsettings.change.view.AccountSettingsChangeFragment
import com.tordaria.zabava.ui.authorization.view.AuthorizationActivity
import com.tordaria.zabava.ui.blocking.view.BlockingActivity
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.devices.DevicesListActivity
import com.tordaria.zabava.ui.epg.details.view.EpgDetailsActivity
import com.tordaria.zabava.ui.epg.tvguide.view.EpgActivity
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.general.view.ErrorFragment
import com.tordaria.zabava.ui.error.player.view.PlayerErrorFragment
import com.tordaria.zabava.ui.mediaitem.details.MediaItemDetailsActivity
import com.tordaria.zabava.ui.mediaitem.list.MediaItemListActivity
import com.tordaria.zabava.ui.mediaitem.seasons.view.SeasonsActivity
import com.tordaria.zabava.ui.mediapositions.MediaPositionListActivity
import com.tordaria.zabava.ui.mediaview.MediaViewActivity
import com.tordaria.zabava.ui.mycollection.MyCollectionActivity
import com.tordaria.zabava.ui.pin.view.PinFragment
import com.tordaria.zabava.ui.playback.VodPlayerActivity
import com.tordaria.zabava.ui.profile.ProfilesActivity
import com.tordaria.zabava.ui.promo.view.ActivatePromocodeFragment
import com.tordaria.zabava.ui.purchase.billing.view.BillingFragment
import com.tordaria.zabava.ui.purchase.card.AddNewCardBeforeRefillParams
import com.tordaria.zabava.ui.purchase.card.BankCardActivity
import com.tordaria.zabava.ui.purchase.card.view.choose.ChooseCardActivity
import com.tordaria.zabava.ui.purchase.history.PurchaseHistoryActivity
import com.tordaria.zabava.ui.purchase.purchaseoptions.PurchaseOptionsActivity
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import com.tordaria.zabava.ui.reminders.RemindersListActivity
import com.tordaria.zabava.ui.search.SearchActivity
import com.tordaria.zabava.ui.service.details.ServiceDetailsActivity
import com.tordaria.zabava.ui.service.list.ServiceListActivity
import com.tordaria.zabava.ui.service.transformer.TransformerActivity
import com.tordaria.zabava.ui.settings.SettingsActivity
import com.tordaria.zabava.ui.settings.agreement.view.TermsActivity
import com.tordaria.zabava.ui.splash.SplashActivity
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.api.interceptor.CountryNotSupportedInterceptor
import ru.rt.video.app.api.interceptor.TokenExpiredHelper
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.networkdata.data.BlockScreen
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.PurchaseAction
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.PurchaseParam
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.ServiceType
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.pincode.api.IPinCodeNavigator
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.push.api.IPushNotificationManager
import ru.rt.video.vmxclient.viewrightwebclient.exception.ViewRightWebClientException
import ru.rt.video.vod.tv.R
import timber.log.Timber
import java.io.IOException
import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * Every launch goes through activityHolder.get(), so a call needs a live current activity. context
 * only serves as the package context for new Intents. tokenExpiredHelper and
 * countryNotSupportedInterceptor are plain constructor parameters: init uses them once to register
 * the listeners below, and they are not kept as properties.
 */
class Router(
    internal val context: Context,
    internal val activityHolder: ActivityHolder,
    private val authorizationManager: AuthorizationManager,
    private val loginInteractor: ILoginInteractor,
    private val analyticManager: AnalyticManager,
    private val pushNotificationManager: IPushNotificationManager,
    internal val tvPreferences: TvPreferences,
    tokenExpiredHelper: TokenExpiredHelper,
    countryNotSupportedInterceptor: CountryNotSupportedInterceptor
) : IPinCodeNavigator {

    /**
     * Called on session expiry. With checkAuthorization set, it marks an authorization as pending,
     * with SHOW_MY_SCREEN as the follow-up action. In both cases the app is restarted with
     * errorCode, except while SplashActivity is the current activity.
     */
    private val sessionExpiredListener = object : TokenExpiredHelper.SessionExpiredListener {
        override fun onSessionExpired(checkAuthorization: Boolean, errorCode: Int) {
            if (checkAuthorization) {
                authorizationManager.authorizationPending = true
                authorizationManager.pendingAction = AuthorizationManager.ActionAfterAuthorization.SHOW_MY_SCREEN
            }
            // No restart is started while SplashActivity is current, so the startup screen is not
            // launched again over itself.
            if (activityHolder.get() !is SplashActivity) {
                restartApp(errorCode = errorCode)
            }
        }
    }

    /**
     * On a geo-restriction signal it sends the analytics event and then ends the process through
     * killAndRestartApp. It is skipped while SplashActivity is current.
     */
    private val countryNotSupportedListener = object : CountryNotSupportedInterceptor.CountryNotSupportedListener {
        override fun onCountryNotSupported() {
            if (activityHolder.get() !is SplashActivity) {
                // The event must be sent before killAndRestartApp, because that call ends with
                // Runtime.exit and nothing after it runs.
                analyticManager.send(analyticManager.eventHelper.createGeoRestrictionEvent())
                killAndRestartApp()
            }
        }
    }

    /**
     * Both registrations hold only WeakReferences, so the two listener objects stay reachable only
     * through this Router's fields. As locals here they could be garbage-collected and stop being
     * called.
     */
    init {
        tokenExpiredHelper.listeners.add(WeakReference(sessionExpiredListener))
        countryNotSupportedInterceptor.listenerRef = WeakReference(countryNotSupportedListener)
    }

    /**
     * Chooses between playing and showing programme details. For an unblocked channel, a current
     * programme plays, and so does a past one when time-shifted TV is allowed; any other programme
     * opens details. With no epg, the live channel plays at position. A blocked channel never uses
     * position or isStartPlay.
     */
    fun showChannel(epg: Epg?, channel: Channel, position: Int = 0, isStartPlay: Boolean = false) {
        if (!channel.isBlocked) {
            if (epg != null) {
                // Example: isTstvAllowed false with isPastEpg true goes to openEpgDetails. A
                // programme that is neither current nor past always goes to details.
                if (epg.isCurrentEpg || (channel.isTstvAllowed && epg.isPastEpg)) {
                    val intent = Intent(context, TvPlayerActivity::class.java)
                    intent.putExtra("ARG_EPG", epg)
                    intent.putExtra("ARG_CHANNEL", channel)
                    intent.putExtra("POSITION_ARG", position)
                    intent.putExtra("EPG_FROM_HISTORY", isStartPlay)
                    logStartActivity(intent)
                    activityHolder.get().startActivity(intent)
                } else {
                    openEpgDetails(channel, epg)
                }
            } else {
                // Without an epg the player gets its intent from TvPlayerActivity.createIntent at
                // position, not from the explicit extras used above.
                val intent = TvPlayerActivity.createIntent(channel, context, position)
                logStartActivity(intent)
                activityHolder.get().startActivity(intent)
            }
        } else {
            // Blocked channel: a current programme, or no programme at all, opens the player from
            // the start through openTvPlayerFromStart, and any other programme opens details.
            // Example: a blocked channel with a past epg goes to openEpgDetails even when TSTV is
            // allowed.
            if (epg != null) {
                if (epg.isCurrentEpg) {
                    openTvPlayerFromStart(channel)
                } else {
                    openEpgDetails(channel, epg)
                }
            } else {
                openTvPlayerFromStart(channel)
            }
        }
    }

    /**
     * Opens the player at position 0 with the fourth createIntent argument set to true.
     * showChannel uses this for blocked channels.
     */
    fun openTvPlayerFromStart(channel: Channel) {
        val intent = TvPlayerActivity.createIntent(channel, context, 0, true)
        logStartActivity(intent)
        activityHolder.get().startActivity(intent)
    }

    /**
     * Resets pendingAction to NONE and clears authorizationPending before opening login. Any
     * follow-up queued earlier, for example by the session listener, is dropped when login is
     * opened directly.
     */
    fun openAuthorization() {
        authorizationManager.pendingAction = AuthorizationManager.ActionAfterAuthorization.NONE
        authorizationManager.authorizationPending = false
        Timber.d("start activity ${AuthorizationActivity::class.java.simpleName}")
        activityHolder.get().startActivity(Intent(activityHolder.get(), AuthorizationActivity::class.java))
    }

    fun openProfiles() {
        Timber.d("start activity ${ProfilesActivity::class.java.simpleName}")
        activityHolder.get().startActivity(Intent(activityHolder.get(), ProfilesActivity::class.java))
    }

    fun openTerms() {
        Timber.d("start activity ${TermsActivity::class.java.simpleName}")
        activityHolder.get().startActivity(Intent(activityHolder.get(), TermsActivity::class.java))
    }

    fun openPurchaseHistory() {
        Timber.d("start activity ${PurchaseHistoryActivity::class.java.simpleName}")
        activityHolder.get().startActivity(Intent(activityHolder.get(), PurchaseHistoryActivity::class.java))
    }

    fun openServiceList() {
        Timber.d("start activity ${ServiceListActivity::class.java.simpleName}")
        activityHolder.get().startActivity(Intent(activityHolder.get(), ServiceListActivity::class.java))
    }

    fun openReminders() {
        Timber.d("start activity ${RemindersListActivity::class.java.simpleName}")
        activityHolder.get().startActivity(Intent(activityHolder.get(), RemindersListActivity::class.java))
    }

    /**
     * The cast selects the Serializable overload of putExtra. PurchaseParam must therefore be
     * Serializable, or the cast throws ClassCastException.
     */
    fun openPurchaseOptions(param: PurchaseParam) {
        val intent = Intent(context, PurchaseOptionsActivity::class.java)
            .putExtra("EXTRA_PURCHASE_ITEM", param as Serializable)
        logStartActivity(intent)
        activityHolder.get().startActivity(intent)
    }

    /**
     * Opens the change screen for a result with request code 0, so the outcome arrives in the
     * current activity's onActivityResult.
     */
    fun openAccountSettingsChange(stepInfo: StepInfo) {
        val intent = Intent(context, AccountSettingsChangeActivity::class.java)
            .putExtra("EXTRA_CHANGE_ACCOUNT_SETTINGS_DATA", stepInfo)
        logStartActivity(intent)
        logStartActivity(intent)
        activityHolder.get().startActivityForResult(intent, 0)
    }

    /**
     * Request code 1 tells the seasons result apart from the code-0 requests used by the other
     * for-result launches here.
     */
    fun openSeasons(mediaItemData: MediaItemData, highlightSeason: Season?) {
        val intent = Intent(context, SeasonsActivity::class.java)
        intent.putExtra("extra_media_item_data", mediaItemData)
        intent.putExtra("extra_highlight_season", highlightSeason)
        logStartActivity(intent)
        activityHolder.get().startActivityForResult(intent, 1)
    }

    /**
     * Runs behind requireAuthorization in buy-flow mode. Once allowed, it shows BillingFragment
     * over the whole activity in android.R.id.content. The fragment goes on the back stack, so
     * back closes it.
     */
    fun openBillingFragment(
        purchaseOption: PurchaseOption,
        mediaItemFullInfo: MediaItemFullInfo?,
        buyArguments: Map<String, Any>,
        setupAuthorizationManagerParams: (AuthorizationManager) -> Unit
    ) {
        requireAuthorization(setupAuthorizationManagerParams, {
            val fragmentManager = activityHolder.get().supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            // An existing BillingFragment is removed in the same transaction, so repeated
            // purchases leave at most one BillingFragment in the content container.
            val f = findBillingFragment()
            if (f != null) {
                fragmentTransaction.remove(f)
            }
            val args = Bundle()
            args.putSerializable("PURCHASE_OPTION", purchaseOption)
            // The cast needs a HashMap at runtime. The default mutableMapOf() gives a
            // LinkedHashMap, which extends HashMap and passes; any other Map implementation throws
            // ClassCastException.
            args.putSerializable("BUY_ARGUMENTS", buyArguments as HashMap<String, Any>)
            // When the item is null, MEDIA_ITEM_FULL_INFO is left out of the arguments entirely.
            if (mediaItemFullInfo != null) {
                args.putSerializable("MEDIA_ITEM_FULL_INFO", mediaItemFullInfo)
            }
            val fragment = BillingFragment()
            fragment.arguments = args
            fragmentTransaction.add(android.R.id.content, fragment)
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        }, true)
    }

    /**
     * Composite services go to TransformerActivity after requireAuthorization. Every other service
     * type goes to openBillingFragment, which makes its own authorization check with the same
     * setup lambda.
     */
    fun showBuyContentScreen(
        purchaseOption: PurchaseOption,
        mediaItemFullInfo: MediaItemFullInfo? = null,
        buyArguments: Map<String, Any> = mutableMapOf(),
        setupAuthorizationManagerParams: (AuthorizationManager) -> Unit
    ) {
        if (purchaseOption.serviceType == ServiceType.COMPOSITE) {
            requireAuthorization(setupAuthorizationManagerParams, {
                // CHANGE_COMPONENTS opens the transformer with the option alone. Any other action
                // builds the same intent but adds IS_QUICK_BUY_EXTRA set to true.
                if (purchaseOption.action == PurchaseAction.CHANGE_COMPONENTS) {
                    openTransformerScreen(purchaseOption)
                } else {
                    val intent = Intent(context, TransformerActivity::class.java)
                    intent.putExtra("PURCHASE_OPTION_EXTRA", purchaseOption)
                    intent.putExtra("IS_QUICK_BUY_EXTRA", true)
                    logStartActivity(intent)
                    activityHolder.get().startActivity(intent)
                }
            }, true)
        } else {
            openBillingFragment(purchaseOption, mediaItemFullInfo, buyArguments, setupAuthorizationManagerParams)
        }
    }

    fun openMediaPositionList() {
        Timber.d("start activity ${MediaPositionListActivity::class.java.simpleName}")
        activityHolder.get().startActivity(Intent(activityHolder.get(), MediaPositionListActivity::class.java))
    }

    /**
     * The shared-element transition runs only when posterView currently shows a
     * TransitionDrawable; a null view or any other drawable gives a plain launch. The transition
     * name t pairs the poster with the shared view of the same name on the details screen.
     */
    fun openMediaItemDetails(mediaItem: MediaItemFullInfo, posterView: ImageView? = null, fromMenu: Boolean = false) {
        if (posterView != null && posterView.drawable is TransitionDrawable) {
            val options = ActivityOptions.makeSceneTransitionAnimation(activityHolder.get(), posterView, "t").toBundle()
            val detailsIntent = MediaItemDetailsActivity.createFullInfoIntent(mediaItem, context, fromMenu)
            logStartActivity(detailsIntent)
            // toBundle() has a nullable type in Kotlin, so the !! asserts that a bundle is
            // present.
            activityHolder.get().startActivity(detailsIntent, options!!)
        } else {
            val intent = MediaItemDetailsActivity.createFullInfoIntent(mediaItem, context, fromMenu)
            logStartActivity(intent)
            activityHolder.get().startActivity(intent)
        }
    }

    /**
     * Opens details with just the id, for callers that lack the full item openMediaItemDetails
     * needs.
     */
    fun openMediaItemDetailsById(itemId: Int) {
        val detailsIntent = Intent(context, MediaItemDetailsActivity::class.java)
        detailsIntent.putExtra("EXTRA_MEDIA_ITEM_ID", itemId)
        logStartActivity(detailsIntent)
        activityHolder.get().startActivity(detailsIntent)
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in the task,
     * so that instance comes back to the front. A null target goes to MainActivity.createIntent
     * unchanged.
     */
    fun openMainWithTarget(target: Target<*>? = null) {
        val intent = MainActivity.createIntent(context, target).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        logStartActivity(intent)
        activityHolder.get().startActivity(intent)
    }

    /**
     * Rebuilds the notification intent through the push manager and launches it via SplashActivity
     * in a cleared new task, marked as a restart. When the message, its eventCode or its display
     * data is null, it falls back to a plain restartApp with no target.
     */
    fun openPushMessage(message: PushMessage?) {
        val notificationType = message?.eventCode
        val displayData = message?.display
        if (notificationType != null && displayData != null) {
            val notificationId = message?.messageId ?: ""
            val intent = pushNotificationManager.createNotificationIntent(notificationType, notificationId, displayData).apply {
                // setClass only replaces the component, so the action, data and extras filled in
                // by createNotificationIntent still reach SplashActivity.
                setClass(activityHolder.get(), SplashActivity::class.java)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra("app_restart_flag", true)
            }
            logStartActivity(intent)
            activityHolder.get().startActivity(intent)
        } else {
            restartApp()
        }
    }

    /**
     * COMPOSITE and ALLINCLUSIVE services open TransformerActivity by id and name. Any other type
     * passes the whole Service object to ServiceDetailsActivity.
     */
    fun openServiceDetails(service: Service) {
        if (service.type == ServiceType.COMPOSITE || service.type == ServiceType.ALLINCLUSIVE) {
            val id = service.id
            val name = service.name
            val intent = Intent(context, TransformerActivity::class.java)
            intent.putExtra("SERVICE_ID_EXTRA", id)
            intent.putExtra("SERVICE_NAME_EXTRA", name)
            logStartActivity(intent)
            activityHolder.get().startActivity(intent)
        } else {
            val intent = Intent(context, ServiceDetailsActivity::class.java)
            intent.putExtra("EXTRA_SERVICE_ITEM", service)
            logStartActivity(intent)
            activityHolder.get().startActivity(intent)
        }
    }

    fun openDevicesList() {
        // ARG_SWITCH_DEVICE false opens the list without login data, unlike
        // openDevicesListWithCredentials.
        val intent = Intent(context, DevicesListActivity::class.java).putExtra("ARG_SWITCH_DEVICE", false)
        logStartActivity(intent)
        activityHolder.get().startActivity(intent)
    }

    fun openDevicesListWithCredentials(login: String?, password: String?) {
        val intent = Intent(context, DevicesListActivity::class.java)
            .putExtra("ARG_SWITCH_DEVICE", true)
            .putExtra("ARG_LOGIN", login)
            .putExtra("ARG_PASSWORD", password)
        // Extras hold the credentials, so they are not logged
        Timber.d("start activity with $intent")
        activityHolder.get().startActivity(intent)
    }

    /**
     * A collectionId of -1 marks a link without a collection. With a collection, for example
     * collectionId 12, the list gets collection and category ids. Otherwise it gets category and
     * genre ids plus EXTRA_FROM_TARGET set to true.
     */
    fun openMediaItemList(mediaItems: TargetLink.MediaItems) {
        if (mediaItems.collectionId != -1) {
            val collectionId = mediaItems.collectionId
            val categoryId = mediaItems.categoryId
            val intent = Intent(context, MediaItemListActivity::class.java)
                .putExtra("EXTRA_COLLECTION_ID", collectionId)
                .putExtra("EXTRA_CATEGORY_ID", categoryId)
            logStartActivity(intent)
            activityHolder.get().startActivity(intent)
        } else {
            val categoryId = mediaItems.categoryId
            val genreId = mediaItems.genreId
            val intent = Intent(context, MediaItemListActivity::class.java)
            intent.putExtra("EXTRA_CATEGORY_ID", categoryId)
            intent.putExtra("EXTRA_GENRE_ID", genreId)
            intent.putExtra("EXTRA_FROM_TARGET", true)
            logStartActivity(intent)
            activityHolder.get().startActivity(intent)
        }
    }

    fun openMyCollection() {
        val intent = Intent(context, MyCollectionActivity::class.java)
        logStartActivity(intent)
        activityHolder.get().startActivity(intent)
    }

    fun openSettings() {
        val intent = Intent(context, SettingsActivity::class.java)
        logStartActivity(intent)
        activityHolder.get().startActivity(intent)
    }

    fun openSearch(query: String) {
        val intent = Intent(context, SearchActivity::class.java)
        UtcDates.O2(intent, "EXTRA_QUERY" to query)
        logStartActivity(intent)
        activityHolder.get().startActivity(intent)
    }

    fun openBlockingScreen(blockScreen: BlockScreen) {
        val intent = Intent(context, BlockingActivity::class.java)
        intent.putExtra("EXTRA_BLOCK_SCREEN", blockScreen)
        logStartActivity(intent)
        activityHolder.get().startActivity(intent)
    }

    /**
     * All three inputs may be null and go in as extras as they are. The screen opens for a result
     * with request code 0.
     */
    fun openChooseCard(response: GetBankCardsResponse?, refillAccountData: RefillAccountData?, paymentMethod: PaymentMethod?) {
        val intent = Intent(context, ChooseCardActivity::class.java)
            .putExtra("ARG_BANK_CARDS_RESPONSE", response)
            .putExtra("ARG_REFILL_ACCOUNT_DATA", refillAccountData)
            .putExtra("ARG_ANY_CARD_PAYMENT_METHOD", paymentMethod)
        logStartActivity(intent)
        activityHolder.get().startActivityForResult(intent, 0)
    }

    /**
     * Wraps refillAccountData in AddNewCardBeforeRefillParams so that
     * BankCardActivity.createIntent builds the add-card intent for the refill path. It opens for a
     * result with request code 0.
     */
    fun openAddCard(refillAccountData: RefillAccountData) {
        val intent = BankCardActivity.createIntent(context, AddNewCardBeforeRefillParams(refillAccountData))
        logStartActivity(intent)
        activityHolder.get().startActivityForResult(intent, 0)
    }

    /**
     * createIntent gets the current activity as its context here, not the injected context.
     */
    fun openVodPlayer(vodId: Int) {
        val intent = VodPlayerActivity.createIntent(vodId, activityHolder.get())
        logStartActivity(intent)
        activityHolder.get().startActivity(intent)
    }

    fun openKaraokePlayer(karaokeItem: KaraokeItem) {
        val intent = Intent(context, VodPlayerActivity::class.java)
        UtcDates.O2(intent, "KARAOKE_ITEM_ID_ARG" to karaokeItem.id)
        logStartActivity(intent)
        activityHolder.get().startActivity(intent)
    }

    /**
     * A null targetLink opens the guide with no link argument.
     */
    fun openEpg(targetLink: TargetLink? = null) {
        val intent = Intent(context, EpgActivity::class.java)
        if (targetLink != null) {
            UtcDates.O2(intent, "TARGET_LINK" to targetLink)
        }
        logStartActivity(intent)
        activityHolder.get().startActivity(intent)
    }

    fun openTransformerScreen(purchaseOption: PurchaseOption) {
        val intent = Intent(context, TransformerActivity::class.java)
        intent.putExtra("PURCHASE_OPTION_EXTRA", purchaseOption)
        logStartActivity(intent)
        activityHolder.get().startActivity(intent)
    }

    /**
     * Delegates to showChannel without an epg. An unblocked channel plays live at position, while
     * a blocked one starts from the beginning and ignores position.
     */
    fun openChannel(channel: Channel, position: Int) {
        showChannel(null, channel, position)
    }

    /**
     * Only the link of the TargetMediaView is passed on, and the intent is built on the current
     * activity rather than context.
     */
    fun openMediaView(targetMediaView: TargetMediaView) {
        val intent = Intent(activityHolder.get(), MediaViewActivity::class.java)
        intent.putExtra("KEY_MEDIA_VIEW_LINK", targetMediaView.link)
        logStartActivity(intent)
        activityHolder.get().startActivity(intent)
    }

    /**
     * showChannel falls back to this for programmes that cannot be played now.
     */
    fun openEpgDetails(channel: Channel, epg: Epg) {
        val intent = Intent(context, EpgDetailsActivity::class.java)
        intent.putExtra("EXTRA_CHANNEL_ITEM", channel)
        intent.putExtra("EXTRA_EPG_ITEM", epg)
        logStartActivity(intent)
        activityHolder.get().startActivity(intent)
    }

    fun openVodPlayerFullInfo(mediaItem: MediaItemFullInfo) {
        // The VOD player loads the item by the id that createIntent puts.
        val intent = VodPlayerActivity.createIntent(mediaItem.id, activityHolder.get())
        UtcDates.O2(intent, "EXTRA_MEDIA_ITEM_FULL_INFO" to mediaItem)
        logStartActivity(intent)
        activityHolder.get().startActivity(intent)
    }

    /**
     * Goes through onBackPressed, so the activity's own back handling applies, such as popping its
     * fragment back stack before finishing.
     */
    fun navigateBack() {
        Timber.d("back to previous screen")
        activityHolder.get().onBackPressed()
    }

    /**
     * Result code 0 equals Activity.RESULT_CANCELED, sent with an empty data Intent.
     * finishWithResult below takes the code as a parameter instead.
     */
    fun finishActivity() {
        Timber.d("finish activity")
        activityHolder.get().setResult(0, Intent())
        activityHolder.get().finish()
    }

    /**
     * Prints the intent and its extras at debug level through Timber. It starts nothing itself, so
     * each caller still calls startActivity afterwards.
     */
    fun logStartActivity(activityIntent: Intent) {
        Timber.d("start activity with $activityIntent, extras = ${activityIntent.extras}")
    }

    /**
     * Starts SplashActivity in a new task, flagged as a restart and carrying errorCode (-1 by
     * default). It then finishes the current activity and ends the process with Runtime.exit(0).
     * Because exit does not return, the launch and the finish must come before it.
     */
    fun killAndRestartApp(errorCode: Int = -1) {
        Timber.d("kill and restart app")
        val mStartActivity = Intent(activityHolder.get(), SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("app_restart_flag", true)
            putExtra("restart_error_code", errorCode)
        }
        logStartActivity(mStartActivity)
        activityHolder.get().startActivity(mStartActivity)
        activityHolder.get().finish()
        Runtime.getRuntime().exit(0)
    }

    /**
     * The promo screen is a guided step in R.id.guided_step_container, so the current activity's
     * layout must have that container.
     */
    fun openPromocodeScreen() {
        addGuidedStep(ActivatePromocodeFragment(), R.id.guided_step_container)
    }

    /**
     * Returns null when the content container is empty or holds any fragment other than
     * BillingFragment.
     */
    fun findBillingFragment(): Fragment? {
        return activityHolder.get().supportFragmentManager.findFragmentById(android.R.id.content) as? BillingFragment
    }

    /**
     * Pops the top back-stack entry, but only while a BillingFragment sits in the content
     * container. With immediate, popBackStackImmediate runs the pop synchronously; otherwise
     * popBackStack queues it.
     */
    fun popBillingFragment(immediate: Boolean) {
        if (findBillingFragment() != null) {
            if (immediate) {
                activityHolder.get().supportFragmentManager.popBackStackImmediate()
            } else {
                activityHolder.get().supportFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Shows a VERIFY_PIN PinFragment, built from bundle and addToBackStack, as a guided step in
     * containerId.
     */
    override fun openPinCodeWithParams(bundle: Bundle, containerId: Int, addToBackStack: Boolean, extraSerializable: Serializable?) {
        val childFragment = PinFragment.newInstance(PinFragment.Type.VERIFY_PIN, bundle, "", addToBackStack)
        addGuidedStep(childFragment, containerId)
    }

    /**
     * oldPin goes into the bundle under old_pin and is also passed to newInstance for a NEW_PIN
     * fragment. This fragment is built with addToBackStack false.
     */
    override fun openPinCode(bundle: Bundle, oldPin: String, containerId: Int) {
        bundle.putString("old_pin", oldPin)
        val childFragment = PinFragment.newInstance(PinFragment.Type.NEW_PIN, bundle, oldPin, false)
        addGuidedStep(childFragment, containerId)
    }

    /**
     * Uses add rather than replace, so the fragment already in containerId stays underneath. The
     * back-stack entry lets back remove the new fragment.
     */
    fun addFragmentToContainer(fragment: Fragment, containerId: Int) {
        Timber.d("add fragment to container ${fragment.javaClass.simpleName}, args = ${fragment.arguments}")
        val supportFragmentManager = activityHolder.get().supportFragmentManager
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(containerId, fragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * Shows ErrorFragment in android.R.id.content only when that container is empty, or holds a
     * resumed fragment that is not already an ErrorFragment. Example: a resumed ErrorFragment, or
     * any paused fragment, blocks a new error screen. A null message or description falls back to
     * the bad-connection or wait-or-retry string.
     */
    fun showError(message: String? = null, description: String? = null, errorType: ErrorType = ErrorType.DEFAULT) {
        val fragment = activityHolder.get().supportFragmentManager.findFragmentById(android.R.id.content)
        if (fragment == null || fragment !is ErrorFragment && fragment.isResumed) {
            val errorMessage = message
                ?: activityHolder.get().getString(R.string.error_fragment_bad_internet_connection_message)
            val errorDescription = description
                ?: activityHolder.get().getString(R.string.error_fragment_wait_more_or_try_message)
            addFragmentToContainer(ErrorFragment.newInstance(errorMessage, errorDescription, errorType), android.R.id.content)
        }
    }

    /**
     * Removes the fragment in containerId in its own transaction, then pops the top back-stack
     * entry. When the container is empty, neither step runs.
     */
    fun popFragment(containerId: Int) {
        val fragmentManager = activityHolder.get().supportFragmentManager
        val fragmentToRemove = fragmentManager.findFragmentById(containerId)
        if (fragmentToRemove != null) {
            val fragmentTransaction = fragmentManager
            fragmentTransaction.beginTransaction().remove(fragmentToRemove).commit()
            fragmentManager.popBackStack()
        }
    }

    /**
     * Shows the account-settings step as a guided step over the whole activity; it is the fragment
     * counterpart of openAccountSettingsChange.
     */
    fun openAccountSettingsChangeFragment(stepInfo: StepInfo) {
        addGuidedStep(AccountSettingsChangeFragment.newInstance(stepInfo), android.R.id.content)
    }

    /**
     * Every guided step and PIN screen in this class goes through here. It returns the int that
     * GuidedStepSupportFragment.add returns.
     */
    fun addGuidedStep(guidedStep: GuidedStepSupportFragment, containerId: Int = android.R.id.content): Int {
        Timber.d("add guided fragment ${guidedStep.javaClass.simpleName}, args = ${guidedStep.arguments}")
        return GuidedStepSupportFragment.add(activityHolder.get().supportFragmentManager, guidedStep, containerId)
    }

    /**
     * Check if login is required and then run the specified action
     */
    fun requireAuthorization(setupAuthorizationManagerParams: (AuthorizationManager) -> Unit, action: () -> Unit, isBuyFlow: Boolean = false) {
        // When loginInteractor.isCodeRequired() returns true, the action runs at once. Otherwise
        // setupAuthorizationManagerParams first configures the shared AuthorizationManager and
        // then AuthorizationActivity opens. The action is not invoked on that path, so any
        // follow-up has to go through the manager.
        if (loginInteractor.isCodeRequired()) {
            action.invoke()
        } else {
            setupAuthorizationManagerParams.invoke(authorizationManager)
            val intent = Intent(context, AuthorizationActivity::class.java)
            UtcDates.O2(intent, "EXTRA_IS_BUY_FLOW" to isBuyFlow)
            logStartActivity(intent)
            activityHolder.get().startActivity(intent)
        }
    }

    /**
     * executePendingTransactions first commits queued transactions, so they are already on the
     * back stack when popBackStackImmediate with a null name and POP_BACK_STACK_INCLUSIVE clears
     * every entry. The warning dialog then opens over an empty back stack.
     */
    fun showWarningScreen(warningParams: GuidedStepMultipleActionsFragment.WarningParams) {
        val supportFragmentManager = activityHolder.get().supportFragmentManager
        supportFragmentManager.executePendingTransactions()
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        addGuidedStep(GuidedStepMultipleActionsFragment.newInstanceAsDialog(warningParams), android.R.id.content)
    }

    /**
     * Method to avoid show multiple PlayerErrorFragments one over another
     */
    fun showPlayerError(targetFragment: Fragment?) {
        // The finishing and destroyed checks keep a fragment transaction off an activity that is
        // going away. Unlike showPlayerErrorFragment, this builds the fragment from fixed values,
        // with no exception to inspect.
        val activity = activityHolder.get()
        if (!activity.isFinishing && !activity.isDestroyed) {
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.findFragmentById(R.id.guided_step_container) !is PlayerErrorFragment) {
                val fragment = PlayerErrorFragment()
                UtcDates.P2(
                    fragment,
                    "IS_VMX_EXCEPTION" to true,
                    "ERROR_TYPE" to ErrorType.PLAYER_ERROR
                )
                // Links targetFragment as the error fragment's target with request code 0 before
                // the step is added.
                fragment.setTargetFragment(targetFragment, 0)
                addGuidedStep(fragment, R.id.guided_step_container)
            }
        }
    }

    /**
     * Maps ExoPlayer's cause chain to a PlayerException and shows it. A 404 response becomes
     * SourceNotFoundException, other HTTP source failures become ConnectionException, and VMX
     * client failures become a VMX exception. Anything else becomes DefaultPlaybackException.
     */
    fun handlePlayerError(targetFragment: Fragment, playerException: ExoPlaybackException, errorType: ErrorType = ErrorType.DEFAULT) {
        var mediaPlayerException: PlayerException
        val playerCause = playerException.cause
        val causeCause = playerCause?.cause

        when {
            // The 404 case must come first, because InvalidResponseCodeException is a subclass of
            // HttpDataSourceException. For example, a 500 response falls through to the next
            // branch and becomes ConnectionException.
            playerCause is HttpDataSource.InvalidResponseCodeException && playerCause.responseCode == 404 -> {
                mediaPlayerException = SourceNotFoundException(playerCause)
            }
            playerCause is HttpDataSource.HttpDataSourceException -> mediaPlayerException = ConnectionException(playerCause)
            else -> {
                // Applies when an IOException has a ViewRightWebClientException as its own cause.
                // Code 38 wraps the inner exception in VmxKeyValidationPlayerException; any other
                // code wraps the IOException in VmxPlayerException.
                mediaPlayerException = if (playerCause is IOException && causeCause is ViewRightWebClientException) {
                    if (causeCause.code == 38) {
                        VmxKeyValidationPlayerException(causeCause)
                    } else {
                        VmxPlayerException(playerCause)
                    }
                } else {
                    // When there is no cause at all, the ExoPlaybackException itself is wrapped.
                    DefaultPlaybackException(playerCause ?: playerException)
                }
            }
        }

        showPlayerErrorFragment(targetFragment, mediaPlayerException, errorType)
    }

    /**
     * Uses the same activity and container guards as showPlayerError. The values handed to
     * UtcDates.P2 come from the exception: isVmxException is true only for a VmxPlayerException,
     * and isRecoverable is read from the exception.
     */
    fun showPlayerErrorFragment(targetFragment: Fragment, mediaPlayerException: PlayerException, errorType: ErrorType) {
        val activity = activityHolder.get()
        if (!activity.isFinishing && !activity.isDestroyed) {
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.findFragmentById(R.id.guided_step_container) !is PlayerErrorFragment) {
                val isVmxException = mediaPlayerException is VmxPlayerException
                val fragment = PlayerErrorFragment()
                UtcDates.P2(
                    fragment,
                    "IS_RECOVERABLE" to mediaPlayerException.isRecoverable,
                    "IS_VMX_EXCEPTION" to isVmxException,
                    "ERROR_TYPE" to errorType
                )
                fragment.setTargetFragment(targetFragment, 0)
                addGuidedStep(fragment, R.id.guided_step_container)
            }
        }
    }

    /**
     * Unlike killAndRestartApp, this does not end the process. NEW_TASK with CLEAR_TASK drops the
     * current task's activities and starts SplashActivity flagged as a restart. The intent carries
     * errorCode (-1 by default) and, when one is given, the target screen.
     */
    fun restartApp(target: Target<*>? = null, errorCode: Int = -1) {
        Timber.d("restart app")
        val intent = Intent(activityHolder.get(), SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("app_restart_flag", true)
            putExtra("restart_error_code", errorCode)
            target?.let { putExtra("restart_target_screen", it) }
        }
        logStartActivity(intent)
        activityHolder.get().startActivity(intent)
    }

    // Names the callers use for the members above.
    fun prepareIntent(intent: Intent) = logStartActivity(intent)

    /**
     * Same as navigateBack, so it goes through onBackPressed rather than finishing the activity
     * directly.
     */
    fun exit() = navigateBack()

    /**
     * addFragment and showFragment behave identically; both delegate to addGuidedStep.
     */
    fun addFragment(fragment: GuidedStepSupportFragment, containerId: Int) = addGuidedStep(fragment, containerId)

    fun showFragment(fragment: GuidedStepSupportFragment, containerId: Int) = addGuidedStep(fragment, containerId)

    /**
     * onAuthorized is passed as setupAuthorizationManagerParams. It runs before login opens, not
     * after authorization succeeds, and it never runs when requireAuthorization goes straight to
     * the action.
     */
    fun openPurchase(
        purchaseOption: PurchaseOption,
        mediaItemFullInfo: MediaItemFullInfo? = null,
        buyArguments: Map<String, Any> = mutableMapOf(),
        onAuthorized: (AuthorizationManager) -> Unit
    ) = showBuyContentScreen(purchaseOption, mediaItemFullInfo, buyArguments, onAuthorized)

    /**
     * A null buyArguments becomes a new mutable map, which keeps the HashMap cast in
     * openBillingFragment valid.
     */
    fun showPurchaseOption(
        purchaseOption: PurchaseOption,
        mediaItemFullInfo: MediaItemFullInfo? = null,
        buyArguments: Map<String, Any>? = null,
        authorizationAction: (AuthorizationManager) -> Unit
    ) = showBuyContentScreen(purchaseOption, mediaItemFullInfo, buyArguments ?: mutableMapOf(), authorizationAction)

    fun openChooseCardScreen(response: GetBankCardsResponse?, refillAccountData: RefillAccountData?, paymentMethod: PaymentMethod?) =
        openChooseCard(response, refillAccountData, paymentMethod)

    /**
     * Always starts at position 0 with isStartPlay false.
     */
    fun startTvPlayer(epg: Epg?, channel: Channel) = showChannel(epg, channel)

    /**
     * The description always falls back to the default wait-or-retry text, with ErrorType.DEFAULT.
     */
    fun showErrorScreen(message: String? = null) = showError(message)

    fun openErrorScreen() = showError()

    /**
     * Works like finishActivity, but with the caller's result code.
     */
    fun finishWithResult(resultCode: Int) {
        Timber.d("finish activity with result $resultCode")
        activityHolder.get().setResult(resultCode, Intent())
        activityHolder.get().finish()
    }

    /**
     * An unauthorized session can only log in: cancelling the login then closes the app's tasks
     * (CancelActionClickedFunction).
     */
    fun openHome() = openAuthorization()

    /**
     * Takes the channel first, the reverse of showChannel's parameter order. The playback rules
     * are those of showChannel at position 0.
     */
    fun showEpgPlayer(channel: Channel, epg: Epg) = showChannel(epg, channel)
}
