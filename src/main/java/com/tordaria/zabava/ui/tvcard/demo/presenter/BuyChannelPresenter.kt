/*
 * Builds the buy-channel screen from a channel's first purchase option. On first attach it sends
 * the view a description, a purchase status and a list of actions, then loads the service that
 * option names. `channel` and `defaultScreenAnalytic` must be set before the view attaches,
 * because both are lateinit and are read at that point. The loaded service is kept so the
 * service-composition action can open its details. Button handlers navigate through the view by
 * passing router callbacks.
 */
package com.tordaria.zabava.ui.tvcard.demo.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.tvcard.demo.view.BuyChannelView
import com.tordaria.zabava.utils.PurchaseHelper
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

@InjectViewState
class BuyChannelPresenter(
    private val serviceInteractor: IServiceInteractor,
    private val rxSchedulers: RxSchedulersAbs,
    private val resourceResolver: IResourceResolver
) : BaseMvpPresenter<BuyChannelView>() {

    /**
     * Must be assigned before getScreenAnalytic is called, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic
    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic
    /**
     * Must be assigned before onFirstViewAttach runs, because the whole screen is built from it.
     */
    lateinit var channel: Channel
    // -1 when the channel has no purchase option with a service
    private val serviceId: Int by UtcDates.o1 { channel.purchaseOptions?.firstOrNull()?.serviceId ?: -1 }
    /**
     * Set only after loadService succeeds, so it stays null while loading or when every load has
     * failed, and openTvCard then does nothing.
     */
    internal var service: Service? = null

    fun getPurchaseStatus(channel: Channel): String {
        val status = channel.purchaseOptions?.firstOrNull()?.purchaseInfo?.status
        // Falls back to a generic "buy the service" prompt when there is no option, no purchase
        // info or no status.
        return status ?: resourceResolver.getString(R.string.buy_service_to_view_channel)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val channelDescription = resourceResolver.getString(
            R.string.channel_available_in_tv_packet_full,
            channel.name,
            channel.purchaseOptions?.firstOrNull()?.serviceName ?: ""
        )
        val statusText = getPurchaseStatus(channel)

        val purchaseActions = mutableListOf<Action>()
        val purchaseHelper = PurchaseHelper(channel.purchaseOptions, resourceResolver, channel.usageModel)

        // Action ids: 1 - buy, 2 - purchase variants, 3 - switch channel, 4 - service composition
        if (purchaseHelper.hasPeriod && !purchaseHelper.unsubscribable) {
            // Buy and variants appear only when the helper reports a period and the option is not
            // unsubscribable, and buy can still be shown disabled.
            purchaseActions.add(Action(1L, purchaseHelper.periodText, isEnabled = purchaseHelper.actionable))

            if (purchaseHelper.showCustomAction) {
                purchaseActions.add(Action(2L, resourceResolver.getString(R.string.buy_channel_variants)))
            }
        }

        // These two actions are always added after any purchase actions, so the list holds two,
        // three or four actions.
        purchaseActions.add(Action(4L, resourceResolver.getString(R.string.service_composition_button)))
        purchaseActions.add(Action(3L, resourceResolver.getString(R.string.switch_channel)))

        viewState.showBasicInfo(purchaseActions, channel.fullLogo, channelDescription, statusText)

        loadService()
        // Retry from the shared error view reloads the service, and this listener is registered
        // with the presenter's disposables.
        ErrorViewEventsDispatcher.setRetryButtonClickedListener { loadService() }.addToDisposables()
    }

    fun loadService() {
        // With no service id the request is skipped and the no-data state is shown directly.
        if (serviceId == -1) {
            viewState.showNoData()
            return
        }
        // Progress is shown on subscribe and hidden after both success and error; an error shows
        // no data but keeps any earlier service.
        UtcDates.f1(serviceInteractor.getService(serviceId), rxSchedulers)
            .doOnSubscribe { viewState.showProgress() }
            .doFinally { viewState.hideProgress() }
            .subscribe({ data -> service = data; viewState.showServiceData(data)}, { viewState.showNoData() })
            .addToDisposables()
    }

    /** Buy: the purchase screen for the first purchase option. */
    fun processBuyAction() {
        // Without a purchase option the buy action does nothing.
        val purchaseOption = channel.purchaseOptions?.firstOrNull() ?: return
        viewState.navigate(BuyChannelPresenterBuyActionLambda(purchaseOption, channel))
    }

    /** Purchase variants: every purchase option of the channel. */
    fun openChannel() {
        viewState.navigate { it.openPurchaseOptions(channel) }
    }

    /** Service composition: the details of the loaded service. */
    fun openTvCard() {
        // The local copy lets the navigation lambda capture a non-null value.
        val service = service ?: return
        viewState.navigate { it.openServiceDetails(service) }
    }

    data class Action(val id: Long, val title: CharSequence, val isEnabled: Boolean = true)
}
