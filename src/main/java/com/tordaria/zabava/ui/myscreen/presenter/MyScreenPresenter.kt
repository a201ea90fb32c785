/*
 * Drives a screen of action cards together with recently watched and per-device media positions.
 * onFirstViewAttach adds three top cards and six bottom cards chosen by login state; when logged
 * in, it also loads positions and subscribes to change streams that either patch the cached lists
 * in place or reload them. loadMediaPositions zips a recent-positions request with a per-device
 * map, replaces mediaPositions and mappedMediaPositions, then redraws the view. Clicks become
 * Router lambdas passed to viewState.navigate, and card lambdas built with this presenter use it
 * later to reach its view or authorizationManager.
 */
package com.tordaria.zabava.ui.myscreen.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.interactors.multiscreen.MultiScreenInteractor
import com.tordaria.zabava.ui.help.view.HelpFragment
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.myscreen.MyScreenBottomAction
import com.tordaria.zabava.ui.myscreen.MyScreenTopAction
import com.tordaria.zabava.ui.myscreen.view.MyScreenView
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.networkdata.data.Device
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.MediaPositionsResponse
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R
import timber.log.Timber

/**
 * authorizationManager and pinCodeHelper are public because PaymentsCardClickedCallback reads them
 * through the parent lambda's presenter.
 */
@InjectViewState
class MyScreenPresenter(
        private val multiScreenInteractor: MultiScreenInteractor,
        private val mediaPositionInteractor: IMediaPositionInteractor,
        private val profileInteractor: IProfileInteractor,
        private val rxSchedulers: RxSchedulersAbs,
        private val resourceResolver: IResourceResolver,
        private val errorMessageResolver: ErrorMessageResolver,
        val authorizationManager: AuthorizationManager,
        var corePreferences: CorePreferences,
        var pinCodeHelper: IPinCodeHelper
) : BaseMvpPresenter<MyScreenView>() {

    /**
     * Must be assigned before getScreenAnalytic is called, because reading an unset lateinit
     * property throws.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    /**
     * Holds the last loaded recent positions; it is cleared and refilled on each successful load
     * and patched in place by position updates.
     */
    val mediaPositions: MutableList<MediaPosition> = ArrayList()
    /**
     * Positions grouped by device; the update handler searches it for the entry whose key uid
     * equals this device's deviceUid.
     */
    var mappedMediaPositions: Map<Device, List<MediaPosition>> = HashMap()

    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic

    /**
     * Requests recent positions and the per-device map in parallel on the io scheduler; Single.zip
     * emits only when both succeed, so a failure in either shows one error message and leaves both
     * caches untouched.
     */
    private fun loadMediaPositions() {
        val watchedSingle =
                UtcDates.v1(mediaPositionInteractor, null, 0, 11, null, 11, null)
                        .subscribeOn(Schedulers.io())
        val devicesSingle =
                multiScreenInteractor.loadMappedMediaPositions(6)
                        .subscribeOn(Schedulers.io())
        UtcDates.f1(
                Single.zip(watchedSingle, devicesSingle,
                        BiFunction<MediaPositionsResponse, Map<Device, List<MediaPosition>>, Pair<List<MediaPosition>, Map<Device, List<MediaPosition>>>>
                        { recent, mapped -> Pair(recent.items, mapped) }
                ),
                rxSchedulers
        )
                .subscribe({ (watched, devices) ->
                    mediaPositions.clear()
                    mediaPositions.addAll(watched)
                    // Unlike mediaPositions, which keeps its instance, this field is swapped for
                    // the new map object.
                    mappedMediaPositions = devices
                    // The view is emptied first so that a reload returning empty results leaves no
                    // stale rows; each section is added back only if it has content.
                    viewState.removeAllMediaPositions()
                    // For 11 or more returned items the second argument is true; for 10 or fewer
                    // it is false.
                    if (watched.isNotEmpty()) {
                        // a full page of items means there may be more to show
                        viewState.showRecentMediaPositions(watched, watched.size >= 11)
                    }
                    if (devices.isNotEmpty()) {
                        viewState.showDevicesMediaPositions(devices)
                    }
                }, { error ->
                    viewState.showError(errorMessageResolver.getErrorMessage(error))
                })
                .addToDisposables()
    }

    /**
     * Moxy calls this once per presenter on the first view attach, so cards and subscriptions are
     * not set up again when a view reattaches.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The top cards do not depend on login state; each pairs an ActionType with a localized
        // title and a gradient drawable.
        viewState.addTopActions(
                listOf(
                        MyScreenTopAction(
                                MyScreenTopAction.ActionType.MY_COLLECTION,
                                resourceResolver.getString(R.string.my_collection),
                                R.drawable.my_screen_gradient_my_collection
                        ),
                        MyScreenTopAction(
                                MyScreenTopAction.ActionType.SERVICES_MANAGEMENT,
                                resourceResolver.getString(R.string.services_management),
                                R.drawable.my_screen_gradient_subscriptions
                        ),
                        MyScreenTopAction(
                                MyScreenTopAction.ActionType.PARENTAL_CONTROL,
                                resourceResolver.getString(R.string.parental_control),
                                R.drawable.my_screen_gradient_parent_control
                        )
                )
        )

        // Logged-in users get reminders, devices and settings; others get login, view history and
        // terms instead, and payments, promo code and help appear in both lists.
        if (corePreferences.loggedIn()) {
            viewState.addBottomActions(
                    listOf(
                            MyScreenBottomAction(MyScreenBottomAction.ActionType.REMINDERS, resourceResolver.getString(R.string.my_screen_reminders)),
                            MyScreenBottomAction(MyScreenBottomAction.ActionType.PAYMENTS, resourceResolver.getString(R.string.my_screen_payments)),
                            MyScreenBottomAction(MyScreenBottomAction.ActionType.PROMO_CODE, resourceResolver.getString(R.string.my_screen_promo_code)),
                            MyScreenBottomAction(MyScreenBottomAction.ActionType.DEVICES, resourceResolver.getString(R.string.my_screen_devices)),
                            MyScreenBottomAction(MyScreenBottomAction.ActionType.SETTINGS, resourceResolver.getString(R.string.my_screen_settings)),
                            MyScreenBottomAction(MyScreenBottomAction.ActionType.HELP, resourceResolver.getString(R.string.my_screen_help))
                    )
            )

        } else {
            viewState.addBottomActions(
                    listOf(
                            MyScreenBottomAction(MyScreenBottomAction.ActionType.LOGIN, resourceResolver.getString(R.string.my_screen_login)),
                            MyScreenBottomAction(MyScreenBottomAction.ActionType.PAYMENTS, resourceResolver.getString(R.string.my_screen_payments)),
                            MyScreenBottomAction(MyScreenBottomAction.ActionType.PROMO_CODE, resourceResolver.getString(R.string.my_screen_promo_code)),
                            MyScreenBottomAction(MyScreenBottomAction.ActionType.VIEWS_HISTORY, resourceResolver.getString(R.string.my_screen_view_history)),
                            MyScreenBottomAction(MyScreenBottomAction.ActionType.TERMS, resourceResolver.getString(R.string.my_screen_terms)),
                            MyScreenBottomAction(MyScreenBottomAction.ActionType.HELP, resourceResolver.getString(R.string.my_screen_help))
                    )
            )
        }
        // The load and all three change subscriptions are set up only if the user is logged in at
        // first attach; this method does not add them after a later login.
        if (corePreferences.loggedIn()) {
            loadMediaPositions()
            // listen for updated media positions
            mediaPositionInteractor.observeUpdatedPositions()
                    .observeOn(rxSchedulers.mainThreadScheduler)
                    .subscribe({ (request, positionData) ->
                        val foundItem = mappedMediaPositions.entries
                                .find { it.key.uid == corePreferences.deviceUid.get() }
                                ?.value
                                ?.find { it.id == request.contentId }
                        // The item is looked up only in the entry whose device uid equals this
                        // device's deviceUid, so content listed under another device is never
                        // patched here.
                        if (foundItem != null) {
                            // update media position
                            foundItem.data.timestamp = positionData.timestamp
                            val watchedItem = mediaPositions.find { request.contentId == it.id }
                            watchedItem?.data?.timepoint = positionData.timepoint
                            // The view is told which content id changed instead of being fully
                            // redrawn.
                            viewState.notifyMediaPositionsChanged(request.contentId)
                        } else {
                            // Если потеряли элемент при апдейте - перезапрашиваем
                            loadMediaPositions()
                        }
                    }, { Timber.e(it) })
                    .addToDisposables()
            // The three streams are merged so that any emission from them triggers the same full
            // reload; the emitted values themselves are ignored.
            Observable.merge(
                    profileInteractor.observeProfiles(),
                    mediaPositionInteractor.observeClearedPositions(),
                    mediaPositionInteractor.observePositions()
            )
                    .subscribe { loadMediaPositions() }
                    .addToDisposables()
        }

    }

    /**
     * Maps a top card to a navigate call; the card lambdas built with this presenter let their
     * callbacks reach its view later.
     */
    fun myScreenTopActionClicked(action: MyScreenTopAction) {
        when (action.type) {
            MyScreenTopAction.ActionType.MY_COLLECTION -> viewState.navigate(MyCollectionCardClickedLambda(this))
            MyScreenTopAction.ActionType.SERVICES_MANAGEMENT -> viewState.navigate(MyScreenTopActionClickedLambda)
            MyScreenTopAction.ActionType.PARENTAL_CONTROL -> viewState.navigate(ParentalControlCardClickedLambda(this))
        }
    }

    /**
     * LOGIN, TERMS and HELP navigate with inline lambdas, DEVICES and SETTINGS use shared objects,
     * and the rest build card lambdas bound to this presenter.
     */
    fun myScreenBottomActionClicked(action: MyScreenBottomAction) {
        when (action.type) {
            MyScreenBottomAction.ActionType.LOGIN -> viewState.navigate { it.openAuthorization() }
            MyScreenBottomAction.ActionType.REMINDERS -> viewState.navigate(RemindersCardClickedLambda(this))
            MyScreenBottomAction.ActionType.PAYMENTS -> viewState.navigate(PaymentsCardClickedLambda(this))
            MyScreenBottomAction.ActionType.PROMO_CODE -> viewState.navigate(PromoCodeCardClickedLambda(this))
            MyScreenBottomAction.ActionType.VIEWS_HISTORY -> viewState.navigate(ViewHistoryCardClickedLambda(this))
            // DevicesCardClickedLambda keeps no presenter; its callback opens the devices list on
            // the router it was given.
            MyScreenBottomAction.ActionType.DEVICES -> viewState.navigate(DevicesCardClickedLambda)
            MyScreenBottomAction.ActionType.TERMS -> viewState.navigate { it.openTerms() }
            MyScreenBottomAction.ActionType.SETTINGS -> viewState.navigate(SettingsCardClickedLambda)
            // Each HELP click adds a fresh HelpFragment as a guided step.
            MyScreenBottomAction.ActionType.HELP -> viewState.navigate { it.addGuidedStep(HelpFragment()) }
        }
    }
}
