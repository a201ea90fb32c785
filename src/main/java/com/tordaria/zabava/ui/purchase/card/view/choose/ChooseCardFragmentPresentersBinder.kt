/*
 * Tells Moxy about the single presenter field of ChooseCardFragment, named presenter with a null
 * tag. When Moxy asks for a presenter, providePresenter returns the instance the fragment already
 * created in onCreate. Before returning it, the binder fills it with the fragment's arguments and
 * an ADDITIONAL screen analytic titled with the choose-card string. bind then writes the presenter
 * Moxy passes back into that field.
 */
package com.tordaria.zabava.ui.purchase.card.view.choose

import com.tordaria.zabava.ui.purchase.card.presenter.choose.ChooseCardPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.vod.tv.R

class `ChooseCardFragment$$PresentersBinder` : moxy.PresenterBinder<ChooseCardFragment>() {

    public override fun getPresenterFields(): List<PresenterField<in ChooseCardFragment>> {
        val presenters = ArrayList<PresenterField<in ChooseCardFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    inner class PresenterBinder : PresenterField<ChooseCardFragment>("presenter", null, ChooseCardPresenter::class.java) {

        override fun bind(`object`: ChooseCardFragment, presenter: MvpPresenter<*>) {
            `object`.presenter = presenter as ChooseCardPresenter
        }

        /**
         * Reading the three argument properties here means a missing bank cards response or
         * missing refill data fails at this point.
         */
        override fun providePresenter(`object`: ChooseCardFragment): MvpPresenter<*>? {
            val chooseCardFragment = `object`

            return chooseCardFragment.presenter.also {
                it.bankCardsResponse = chooseCardFragment.bankCardsResponse
                it.refillAccountData = chooseCardFragment.refillAccountData
                it.paymentMethod = chooseCardFragment.anyCardPaymentMethod
                it.defaultScreenAnalytic =
                        ScreenAnalytic.Data(
                                AnalyticScreenLabelTypes.ADDITIONAL,
                                chooseCardFragment.getString(R.string.purchases_choose_card_title))
            }
        }
    }
}
