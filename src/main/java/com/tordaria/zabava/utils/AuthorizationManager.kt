/*
 * Records a pending target (a media item, a channel with its EPG entry, or a service) with the
 * ActionAfterAuthorization to carry out for it, and opens purchase history behind a validation
 * step. Each setter writes its own target fields plus pendingAction, so the latest call decides
 * what is pending. The consumers in this package read resourceResolver and seasonId through a
 * manager instance.
 */
package com.tordaria.zabava.utils

import androidx.annotation.StringRes

import com.google.android.material.datepicker.UtcDates

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.PurchaseParam
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

import timber.log.Timber

class AuthorizationManager(
        val mediaItemInteractor: IMediaItemInteractor,
        val tvInteractor: ITvInteractor,
        val schedulers: RxSchedulersAbs,
        val resourceResolver: IResourceResolver,
        val profileInteractor: IProfileInteractor,
        val errorMessageResolver: ErrorMessageResolver,
        val serviceInteractor: IServiceInteractor
) {

    /**
     * Setters overwrite only their own fields, so a channel set earlier survives a later
     * setMediaItemAuthorization.
     */
    var mediaItemId: Int? = null
    var selectedChannelId: Int? = null
    var seasonId: Int? = null
    var purchaseParam: PurchaseParam? = null
    var service: Service? = null
    var channel: Channel? = null
    var epg: Epg? = null
    var pendingIndex: Int = 0
    var authorizationPending = false
    /**
     * NONE until a setter runs; the last setter call wins.
     */
    var pendingAction = ActionAfterAuthorization.NONE
    /**
     * Disposing or clearing this one object stops every subscription given to addDisposable.
     */
    val disposables = CompositeDisposable()

    /**
     * Each action carries the string resource naming why authorization is asked. Several actions
     * share one string, and NONE keeps the default -1, so it has no message.
     */
    enum class ActionAfterAuthorization(@StringRes val resId: Int = -1) {
        SHOW_MEDIA_ITEM_DETAILS_SCREEN(R.string.authorization_for_buy),
        ADD_MEDIA_ITEM_TO_MY_COLLECTION(R.string.authorization_for_add_to_my_collection),
        SHOW_SEASONS_SCREEN(R.string.authorization_for_buy_seasons),
        SHOW_CHANNEL_DEMO_SCREEN(R.string.authorization_for_buy_channels_package),
        SHOW_BUY_CHANNEL_SCREEN(R.string.authorization_for_buy_channels_package),
        SHOW_PURCHASE_OPTIONS_SCREEN(R.string.authorization_for_buy),
        SHOW_SERVICE_SCREEN(R.string.authorization_for_route_to_service),
        SHOW_EPG_SCREEN(R.string.authorization_for_buy_channels_package),
        ADD_EPG_TO_MY_COLLECTION(R.string.authorization_for_add_to_my_collection),
        ADD_EPG_TO_REMINDERS(R.string.authorization_for_add_to_reminders),
        SHOW_EPG_DETAILS_SCREEN(R.string.authorization_for_buy_channels_package),
        ADD_EPG_TO_MY_COLLECTION_FROM_DETAILS_SCREEN(R.string.authorization_for_add_to_my_collection),
        ADD_EPG_TO_REMINDERS_FROM_DETAILS_SCREEN(R.string.authorization_for_add_to_reminders),
        SHOW_TV_PLAYER_SCREEN(R.string.authorization_for_buy),
        SHOW_MY_COLLECTION_SCREEN(R.string.authorization_for_route_to_my_collection),
        SHOW_HISTORY_SCREEN(R.string.authorization_for_route_to_history),
        SHOW_REMINDERS_SCREEN(R.string.authorization_for_route_to_reminders),
        SHOW_PROFILES_SCREEN(R.string.authorization_for_route_to_profiles),
        SHOW_SETTINGS_SCREEN(R.string.authorization_for_route_to_settings),
        SHOW_PAYMENTS_SCREEN(R.string.authorization_for_route_to_payments),
        SHOW_MY_SCREEN(R.string.authorization_for_buy),
        SHOW_ACTIVATE_PROMO_CODE_SCREEN(R.string.authorization_for_route_to_promo_code),
        NONE // Авторизация выполнена без определённой цели
    }

    /**
     * Defaults to SHOW_MEDIA_ITEM_DETAILS_SCREEN; seasonId and the other targets keep their
     * values.
     */
    fun setMediaItemAuthorization(
            mediaItemId: Int,
            authorizationAction: ActionAfterAuthorization = ActionAfterAuthorization.SHOW_MEDIA_ITEM_DETAILS_SCREEN
    ) {
        this.mediaItemId = mediaItemId
        pendingAction = authorizationAction
    }

    /**
     * Writes channel and epg in one call with the caller's action; there is no default action
     * here.
     */
    fun setChannelAndEpgAuthorization(
            channel: Channel,
            epg: Epg,
            authorizationAction: ActionAfterAuthorization
    ) {
        this.channel = channel
        this.epg = epg
        pendingAction = authorizationAction
    }

    /**
     * Changes only the action; earlier target fields stay as set.
     */
    fun setAuthorizationAction(authorizationAction: ActionAfterAuthorization) {
        pendingAction = authorizationAction
    }

    /**
     * A stored service always gets SHOW_SERVICE_SCREEN.
     */
    fun setServiceAuthorization(service: Service) {
        this.service = service
        pendingAction = ActionAfterAuthorization.SHOW_SERVICE_SCREEN
    }

    fun showPurchaseHistoryScreen(router: Router, pinCodeHelper: IPinCodeHelper) {
        // Loads the current profile through UtcDates.f1, flat-maps it into UtcDates.p and keeps
        // only the first result. Purchase history opens when that result has wasPinValidated;
        // errors are logged and toasted through errorMessageResolver.
        val d = UtcDates.f1(profileInteractor.loadCurrentProfile(), schedulers)
                .flatMapObservable {
                    // A missing profile passes isMaster to UtcDates.p as null instead of failing
                    // here.
                    val profile: Profile? = it.toNullable()
                    UtcDates.p(pinCodeHelper, R.id.guided_step_container, profile?.isMaster, true)
                }
                .take(1)
                .subscribe({ if (it.wasPinValidated) router.openPurchaseHistory() },
                        {
                            Timber.e(it)
                            Toasty.makeText(router.context, errorMessageResolver.getErrorMessage(it)).show()
                        })
        // Registering the subscription lets disposables cancel it before the result arrives.
        addDisposable(d)
    }

    /**
     * Returns its argument so a subscribe chain can be wrapped and still yield its Disposable.
     */
    fun addDisposable(disposable: Disposable): Disposable {
        disposables.add(disposable)
        return disposable
    }

}
