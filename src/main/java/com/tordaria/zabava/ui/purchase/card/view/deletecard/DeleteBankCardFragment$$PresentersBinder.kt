/*
 * Connects DeleteBankCardFragment to Moxy through a single presenter field: Moxy gets the
 * presenter from providePresenter, which returns the fragment's own instance after giving it the
 * card and default analytics, and bind writes the instance Moxy settles on back into the field.
 */
package com.tordaria.zabava.ui.purchase.card.view.deletecard

import com.tordaria.zabava.ui.purchase.card.presenter.deletecard.DeleteBankCardPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `DeleteBankCardFragment$$PresentersBinder` :
    moxy.PresenterBinder<DeleteBankCardFragment>() {
    override fun getPresenterFields() =
        arrayListOf<PresenterField<in DeleteBankCardFragment>>(
            PresenterBinder()
        )

    inner class PresenterBinder :
        PresenterField<DeleteBankCardFragment>(
            "presenter",
            null,
            DeleteBankCardPresenter::class.java
        ) {
        override fun bind(target: DeleteBankCardFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if the presenter Moxy passes is of another type.
            target.presenter = presenter as DeleteBankCardPresenter
        }

        override fun providePresenter(delegateTarget: DeleteBankCardFragment): MvpPresenter<*> {
            // Reuses the presenter built in onCreate and hands it the card from the arguments.
            return delegateTarget.presenter.apply {
                // Reading bankCard runs the fragment's lazy lookup, so the arguments must hold a
                // BankCard under BANK_CARD by now or this throws.
                bankCard = delegateTarget.bankCard
                defaultScreenAnalytic = ScreenAnalytic.Data(
                    AnalyticScreenLabelTypes.MANAGEMENT,
                    "Удаление карты " + delegateTarget.bankCard.cardNumber
                )
            }
        }
    }
}
