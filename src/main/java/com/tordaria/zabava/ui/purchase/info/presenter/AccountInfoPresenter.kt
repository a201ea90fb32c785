/*
 * Fetches the account summary when the view first attaches and turns it into three title and value
 * rows for the account info view. The payments interactor supplies the summary, and each label and
 * value is resolved through the resource resolver. The mapped stream goes with the schedulers to
 * UtcDates.f1. The subscriber then sends either the row list or an error screen to the view state,
 * and the subscription is added to the presenter's disposables.
 */
package com.tordaria.zabava.ui.purchase.info.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.info.view.AccountInfoPortion
import com.tordaria.zabava.ui.purchase.info.view.IAccountInfoView
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

@InjectViewState
class AccountInfoPresenter(
        private val schedulers: RxSchedulersAbs,
        private val paymentsInteractor: IPaymentsInteractor,
        private val resourceResolver: IResourceResolver
) : BaseMvpPresenter<IAccountInfoView>() {

    /**
     * This is lateinit, so it must be assigned before getScreenAnalytic is called, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The rows are built inside map, so no strings are resolved until the subscribe below runs
        // and the summary arrives.
        val accountSummarySrc = paymentsInteractor.getAccountSummary()
                .map {
                    // The rows are balance, account number and state, in that order. A null
                    // ossBalance is formatted as 0f, and a null account number shows the unknown
                    // string. The state row is always the active string, whatever the summary
                    // contains.
                    listOf(
                            AccountInfoPortion(
                                    resourceResolver.getString(R.string.account_balance_title),
                                    resourceResolver.getString(
                                            R.string.account_balance_float,
                                            it.ossBalance?.let { balance -> UtcDates.E2(balance) } ?: 0f
                                    )
                            ),
                            AccountInfoPortion(
                                    resourceResolver.getString(R.string.account_number_title),
                                    it.ossAccountNumber ?: resourceResolver.getString(R.string.unknown)
                            ),
                            AccountInfoPortion(
                                    resourceResolver.getString(R.string.account_state_title),
                                    resourceResolver.getString(R.string.active)
                            )
                    )
                }
        // A failure in the request or in the mapping above goes to showErrorScreen, so the view
        // gets either the full list or the error screen.
        UtcDates.f1(accountSummarySrc, schedulers)
                .withSingleProgress()
                .subscribe(
                        { viewState.showAccountInfo(it) },
                        { viewState.showErrorScreen() }
                )
                .addToDisposables()
    }
}
