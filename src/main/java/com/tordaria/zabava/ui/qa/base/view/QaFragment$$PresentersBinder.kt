/*
 * Tells Moxy that QaFragment has one presenter field, which Moxy reads through providePresenter
 * and writes back through bind.
 */
package com.tordaria.zabava.ui.qa.base.view

import com.tordaria.zabava.ui.qa.base.presenter.QaPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

@Suppress(
    "DEPRECATION",
    "UNCHECKED_CAST"
)
class `QaFragment$$PresentersBinder` : moxy.PresenterBinder<QaFragment>() {
  override fun getPresenterFields(): List<PresenterField<in QaFragment>> {
    val presenterBinders = java.util.ArrayList<PresenterField<in QaFragment>>(1)
    presenterBinders.add(PresenterBinder())
    return presenterBinders
  }

  inner class PresenterBinder : PresenterField<QaFragment>("presenter", null, QaPresenter::class.java) {
    public override fun bind(target: QaFragment, presenter: MvpPresenter<*>) {
      target.presenter = presenter as QaPresenter
    }

    /**
     * Returns the lateinit field, so injection must already have run when Moxy asks. This is why
     * QaFragment injects before super.onCreate.
     */
    public override fun providePresenter(delegated: QaFragment): MvpPresenter<*> {
      return delegated.presenter
    }
  }
}
