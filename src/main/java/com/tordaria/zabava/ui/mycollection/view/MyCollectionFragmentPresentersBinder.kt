/*
 * Connects Moxy to the fragment's single presenter field. getPresenterFields returns one
 * PresenterField named "presenter". Its bind writes the presenter Moxy hands over into the
 * fragment, and its providePresenter returns the instance already injected into that field.
 */
package com.tordaria.zabava.ui.mycollection.view

import com.tordaria.zabava.ui.mycollection.presenter.MyCollectionPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `MyCollectionFragment$$PresentersBinder` : moxy.PresenterBinder<MyCollectionFragment>() {

  override fun getPresenterFields(): List<PresenterField<in MyCollectionFragment>> {
    val presenters = ArrayList<PresenterField<in MyCollectionFragment>>(1)
    presenters.add(PresenterBinder())
    return presenters
  }

  inner class PresenterBinder : PresenterField<MyCollectionFragment>("presenter", null, MyCollectionPresenter::class.java) {
    override fun bind(target: MyCollectionFragment, presenter: MvpPresenter<*>) {
      target.presenter = presenter as MyCollectionPresenter
    }

    override fun providePresenter(target: MyCollectionFragment): MvpPresenter<*> = target.presenter
  }

}
