/*
 * Shows the icon that matches a purchase and opens service details on request. On first attach it
 * branches on the purchase's content type. A video fetches the media item's full info and shows
 * its logo, a service fetches the service and shows its image, an account shows a fixed account
 * icon, and any other type does nothing. openService fetches a service by id and hands the result
 * to two nested Consumer classes. These reach back into the presenter for its view state and error
 * message resolver. Every subscription is added to the presenter's disposables.
 */
package com.tordaria.zabava.ui.purchase.info.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.info.view.PurchaseInfoView
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Purchase
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber
import io.reactivex.functions.Consumer

@InjectViewState
class PurchaseInfoPresenter(
        private val schedulers: RxSchedulersAbs,
        private val mediaItemInteractor: IMediaItemInteractor,
        private val serviceInteractor: IServiceInteractor,
        private val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<PurchaseInfoView>() {

    lateinit var defaultScreenAnalytic: ScreenAnalytic

    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic

    /**
     * This is lateinit and is read at the start of onFirstViewAttach, so it must be assigned
     * before the view attaches.
     */
    lateinit var purchase: Purchase

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        when (purchase.contentType) {
            ContentType.VIDEO -> {
                // The media item lookup takes an Int, so contentId is converted here, while the
                // service branch below passes it unchanged.
                UtcDates.f1(mediaItemInteractor.getMediaItemFullInfo(purchase.contentId.toInt()), schedulers)
                        .subscribe(
                                { mediaItem ->
                                    if (mediaItem != null) {
                                        // A null media item is skipped, so the view keeps whatever
                                        // icon it already had.
                                        viewState.updateIcon(mediaItem.logo)
                                    }
                                },
                                { error ->
                                    Timber.d(errorMessageResolver.getErrorMessage(error))
                                    viewState.showError(errorMessageResolver.getErrorMessage())
                                }
                        )
                        .addToDisposables()
            }
            ContentType.SERVICE -> {
                UtcDates.f1(serviceInteractor.getService(purchase.contentId), schedulers)
                        .subscribe(
                                { service ->
                                    if (service != null) {
                                        // As in the video branch, a null service leaves the icon
                                        // untouched.
                                        viewState.updateIcon(service.image)
                                    }
                                },
                                { error ->
                                    Timber.d(errorMessageResolver.getErrorMessage(error))
                                    viewState.showError(errorMessageResolver.getErrorMessage())
                                }
                        )
                        .addToDisposables()
            }
            // No request is made here, because the account icon is fixed.
            ContentType.ACCOUNT -> viewState.showAccountIcon()
            else -> Unit
        }
    }

    /**
     * Loads the service and opens its screen; a failure shows the generic message.
     */
    fun openService(serviceId: Int) {
        UtcDates.f1(serviceInteractor.getService(serviceId), schedulers)
            .subscribe(OpenServiceConsumer(this), OpenServiceErrorConsumer(this))
            .addToDisposables()
    }

    /**
     * Keeps the presenter so it can reach viewState, and navigates to the details of the service
     * that was received.
     */
    class OpenServiceConsumer(private val presenter: PurchaseInfoPresenter) : Consumer<Service> {
        override fun accept(service: Service) {
            presenter.viewState.navigate {
                it.openServiceDetails(service)
            }
        }
    }

    /**
     * Shows only the generic message and does not log the error, unlike the failure handlers in
     * onFirstViewAttach.
     */
    class OpenServiceErrorConsumer(private val presenter: PurchaseInfoPresenter) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            presenter.viewState.showError(presenter.errorMessageResolver.getErrorMessage())
        }
    }
}
