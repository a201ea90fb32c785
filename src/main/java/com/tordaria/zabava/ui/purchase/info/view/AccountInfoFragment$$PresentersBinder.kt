/*
 * Connects AccountInfoFragment to its presenter for Moxy. The binder reports one presenter field,
 * hands over the instance already injected into the fragment, and writes it back to the fragment
 * when binding. Because providePresenter reads target.presenter, injection must have run before
 * Moxy asks for the presenter.
 */
package com.tordaria.zabava.ui.purchase.info.view

import com.tordaria.zabava.ui.purchase.info.presenter.AccountInfoPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.vod.tv.R

class `AccountInfoFragment$$PresentersBinder` : moxy.PresenterBinder<AccountInfoFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in AccountInfoFragment>> {
        val presenters = ArrayList<PresenterField<in AccountInfoFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    inner class PresenterBinder : PresenterField<AccountInfoFragment>(
        "presenter",
        null,
        AccountInfoPresenter::class.java
    ) {
        override fun bind(target: AccountInfoFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as AccountInfoPresenter
        }

        override fun providePresenter(target: AccountInfoFragment): MvpPresenter<*> {
            val presenter = target.presenter
            // Each time a presenter is provided, its default screen analytic is set to the
            // ADDITIONAL label, the localized screen title and the path "user/account_summary".
            presenter.defaultScreenAnalytic = ScreenAnalytic.Data(
                AnalyticScreenLabelTypes.ADDITIONAL,
                target.getString(R.string.accoint_info_actions_title),
                "user/account_summary"
            )
            return presenter
        }
    }
}
