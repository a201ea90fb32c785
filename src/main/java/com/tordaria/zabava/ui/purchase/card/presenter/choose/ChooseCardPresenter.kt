/*
 * Presenter for the card-chooser screen. Before the view attaches, the caller fills
 * bankCardsResponse, which is required, and may set paymentMethod. On first attach the cards
 * become BankCardAction rows that are sent to the view. bankCard and refillAccountData are stored
 * here but not read in this class.
 */
package com.tordaria.zabava.ui.purchase.card.presenter.choose

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.card.view.choose.ChooseCardView
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.payment.api.data.BankCard
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.vod.tv.R

@InjectViewState
class ChooseCardPresenter(
        val resourceResolver: IResourceResolver
) : BaseMvpPresenter<ChooseCardView>() {
    lateinit var defaultScreenAnalytic: ScreenAnalytic
    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic
    var bankCard: BankCard? = null
    lateinit var bankCardsResponse: GetBankCardsResponse
    var refillAccountData: RefillAccountData? = null
    var paymentMethod: PaymentMethod? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Sorting by a Boolean puts non-default cards first and the default card last, and the
        // stable sort keeps the original order within each group. Each row uses the card number as
        // title and the bank name, or an empty string, as subtitle.
        val cardActions = bankCardsResponse.safeItems.sortedBy { it.isDefault }
                .map { card -> BankCardAction(card.cardNumber, card.bankName.orEmpty(), card) }
        // An add-card row with an empty subtitle and a null card is appended last, but only when
        // paymentMethod is set.
        viewState.showBankCards(
                if (paymentMethod != null)
                    cardActions + BankCardAction(resourceResolver.getString(R.string.purchases_choose_card_add_title), "", null)
                else cardActions
        )
    }
}
