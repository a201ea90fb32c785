/*
 * Hands the fragment's injected ActivateOttTvPresenter to Moxy instead of letting Moxy build a new
 * one. getPresenterFields lists a single field. Moxy asks that field for the presenter through
 * providePresenter and writes it back onto the fragment through bind.
 */
package com.tordaria.zabava.ui.otttv.view

import com.tordaria.zabava.ui.otttv.presenter.ActivateOttTvPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.vod.tv.R

class `ActivateOttTvFragment$$PresentersBinder` : moxy.PresenterBinder<ActivateOttTvFragment>() {

    inner class PresenterBinder : PresenterField<ActivateOttTvFragment>("presenter", null, ActivateOttTvPresenter::class.java) {

        override fun bind(target: ActivateOttTvFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ActivateOttTvPresenter
        }

        override fun providePresenter(delegated: ActivateOttTvFragment): MvpPresenter<*> {
            val presenter: ActivateOttTvPresenter = delegated.presenter

            // Gives the presenter its default screen analytics, labelled ADDITIONAL with the
            // localized activation title. Reading delegated.presenter here needs the fragment's
            // Dagger injection to have run first.
            presenter.defaultScreenAnalytic = ScreenAnalytic.Data(AnalyticScreenLabelTypes.ADDITIONAL, delegated.getString(R.string.activate_ott_tv_title))
            return presenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in ActivateOttTvFragment>> {
        val presenters = ArrayList<PresenterField<in ActivateOttTvFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }
}
