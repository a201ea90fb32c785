/*
 * Moxy presenter binder for LogoutConfirmationFragment. It declares a single presenter field and
 * provides the presenter the fragment already holds, after setting that presenter's default screen
 * analytic. It then writes the bound presenter back to the field.
 */
package com.tordaria.zabava.ui.logout.view

import com.tordaria.zabava.ui.logout.presenter.LogoutConfirmationPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.vod.tv.R

class `LogoutConfirmationFragment$$PresentersBinder` : moxy.PresenterBinder<LogoutConfirmationFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in LogoutConfirmationFragment>> {
        val presenterFields = ArrayList<PresenterField<in LogoutConfirmationFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder : PresenterField<LogoutConfirmationFragment>("presenter", null, LogoutConfirmationPresenter::class.java) {
        override fun bind(target: LogoutConfirmationFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as LogoutConfirmationPresenter
        }

        override fun providePresenter(delegateTarget: LogoutConfirmationFragment): MvpPresenter<*> {
            val f = delegateTarget
            val presenter = f.presenter
            // Uses the MESSAGE label type and the exit title string. f.presenter must already be
            // set by onCreate, or the lateinit read throws.
            presenter.defaultScreenAnalytic = (ScreenAnalytic.Data(AnalyticScreenLabelTypes.MESSAGE,
                    f.getString(R.string.logout_confirmation_title_exit)))
            return presenter
        }
    }

}
