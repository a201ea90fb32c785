/*
 * Moxy presenter for the service list screen. It loads service tabs on first attach, keeps the
 * latest list, and pushes either the tabs or an error message to the view. It loads again whenever
 * the billing purchase-options stream reports a service purchase. selectTab relies on a load
 * having succeeded: it shows the chosen tab's media view and sends screen analytics.
 */
package com.tordaria.zabava.ui.service.list.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.service.list.ServiceTabItem
import com.tordaria.zabava.ui.service.list.view.ServiceListView
import moxy.InjectViewState
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.networkdata.data.ServiceTabWithMediaView
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R
import timber.log.Timber

@InjectViewState
class ServiceListPresenter(
        private val serviceInteractor: IServiceInteractor,
        private val billingEventsManager: IBillingEventsManager,
        private val schedulers: RxSchedulersAbs,
        private val resourceResolver: IResourceResolver
) : BaseMvpPresenter<ServiceListView>() {

    override fun getScreenAnalytic(): ScreenAnalytic = ScreenAnalytic.Empty()
    /**
     * Holds the last successful load and stays empty until then, so selectTab does nothing before
     * the first result.
     */
    private var serviceTabs = emptyList<ServiceTabWithMediaView>()

    fun loadServices() {
        UtcDates.f1(serviceInteractor.loadServiceTabs(), schedulers)
            .withSingleProgress()
            .subscribe({ serviceTabs ->
                this.serviceTabs = serviceTabs
                viewState.showTabs(serviceTabs)
            }, { error ->
                viewState.showErrorMessage(resourceResolver.getString(R.string.problem_to_load_data))
                Timber.e(error)
            })
            .addToDisposables()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        loadServices()

        billingEventsManager.getPurchaseOptionsStream()
            .subscribe { updatedPurchaseOptions ->
                if (updatedPurchaseOptions.any { it.isServicePurchase }) {
                    // Only updates that contain at least one service purchase reload the tabs, and
                    // each such emission starts a new load.
                    loadServices()
                }
            }
            .addToDisposables()
    }

    fun selectTab(tabItem: ServiceTabItem) {
        // The match is by media view id, not tab id. For example, a ServiceTabItem with id 5 picks
        // the tab whose mediaView.id is 5, and an unknown id is ignored.
        val tab = serviceTabs.firstOrNull { it.mediaView.id == tabItem.id }
        if (tab != null) {
            viewState.showMediaView(tab.mediaView)

            viewState.sendAnalytic(
                ScreenAnalytic.Data(
                    label = AnalyticScreenLabelTypes.SCREEN,
                    title = tab.tabName,
                    path = "user/media_views/alias/${tab.target.name}"
                )
            )
        }
    }
}
