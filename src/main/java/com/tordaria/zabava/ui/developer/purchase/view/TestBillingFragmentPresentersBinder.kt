/*
 * Moxy presenter binder for TestBillingFragment: it lists one PresenterField for the "presenter"
 * property, whose providePresenter returns the instance the fragment already holds and whose bind
 * writes the attached presenter back into that field.
 */
package com.tordaria.zabava.ui.developer.purchase.view

import com.tordaria.zabava.ui.developer.purchase.presenter.TestBillingPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Generated code
class `TestBillingFragment$$PresentersBinder` : moxy.PresenterBinder<TestBillingFragment>() {

  override fun getPresenterFields(): MutableList<PresenterField<in TestBillingFragment>> {
    val presenters = java.util.ArrayList<PresenterField<in TestBillingFragment>>(1)
    presenters.add(PresenterBinder())
    return presenters
  }

  inner class PresenterBinder() : PresenterField<TestBillingFragment>("presenter", null, TestBillingPresenter::class.java) {
    override fun bind(__view: TestBillingFragment, __presenter: MvpPresenter<*>) {
      // The cast holds because the field is declared with TestBillingPresenter's class.
      __view.presenter = __presenter as TestBillingPresenter
    }

    override fun providePresenter(__view: TestBillingFragment): MvpPresenter<*> {
      return __view.presenter
    }
  }
}
