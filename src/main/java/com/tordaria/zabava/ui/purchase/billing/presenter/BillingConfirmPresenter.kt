/*
 * Holds the purchase option, optional push message and screen analytic for the billing
 * confirmation dialog, and builds the dialog title from them. The view binder fills the lateinit
 * fields before anything reads them.
 */
package com.tordaria.zabava.ui.purchase.billing.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.billing.view.BillingConfirmView
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.PurchaseAction
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor

@InjectViewState
class BillingConfirmPresenter(
    val paymentsInteractor: IPaymentsInteractor
) : BaseMvpPresenter<BillingConfirmView>() {

    lateinit var purchaseOption: PurchaseOption
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    var pushMessage: PushMessage? = null

    override fun getScreenAnalytic() = defaultScreenAnalytic

    /**
     * A push message text wins. Otherwise unsubscribe and cancel-request actions get the period
     * followed by the quoted title, so byPeriod Monthly and title Kids give Monthly "Kids", and
     * every other action gets the full description.
     */
    fun buildMessage(): String {
        var message = pushMessage?.display?.message

        val canceled = arrayOf(PurchaseAction.UNSUBSCRIBE, PurchaseAction.CANCEL_REQUEST)
        val action = purchaseOption.action
        val isOtherAction = !canceled.contains(action)
        message = if (message == null) {
            if (isOtherAction) {
                purchaseOption.purchaseInfo.fullDescription
            } else {
                "${purchaseOption.purchaseInfo.byPeriod} \"${purchaseOption.purchaseInfo.title}\""
            }
        } else {
            message
        }
        return message
    }
}
