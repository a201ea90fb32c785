/*
 * Connects PinFragment to Moxy's presenter system through a single field binder for the presenter
 * property. bind assigns the presenter Moxy supplies. providePresenter does not build a new
 * instance. It takes the presenter already injected into the fragment and sets its default screen
 * analytics to an INPUT label with the fragment's current title.
 */
package com.tordaria.zabava.ui.pin.view

import com.tordaria.zabava.ui.pin.presenter.PinPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `PinFragment$$PresentersBinder` : moxy.PresenterBinder<PinFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<in PinFragment>> {
    val binders = ArrayList<PresenterField<in PinFragment>>(1)
    binders.add(PresenterBinder())
    return binders
  }

  inner class PresenterBinder : PresenterField<PinFragment>("presenter", null, PinPresenter::class.java) {
    override fun bind(target: PinFragment, presenter: MvpPresenter<*>) {
      target.presenter = presenter as PinPresenter
    }

    override fun providePresenter(target: PinFragment): PinPresenter {
      val presenter = target.presenter
      // getTitle() needs the fragment's type argument, so arguments must already be set when this
      // runs.
      presenter.defaultScreenAnalytic = ScreenAnalytic.Data(
          AnalyticScreenLabelTypes.INPUT, target.getTitle())
      return presenter
    }
  }
}
