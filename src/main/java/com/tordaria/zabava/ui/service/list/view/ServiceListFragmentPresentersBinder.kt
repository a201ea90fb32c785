/*
 * Binds the presenter field of ServiceListFragment for Moxy. getPresenterFields lists one field,
 * named "presenter" with no tag. providePresenter returns the fragment's Dagger-injected instance,
 * and bind writes the presenter Moxy supplies back into the field.
 */
package com.tordaria.zabava.ui.service.list.view

import com.tordaria.zabava.ui.service.list.presenter.ServiceListPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ServiceListFragment$$PresentersBinder` : moxy.PresenterBinder<ServiceListFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ServiceListFragment>> = ArrayList<PresenterField<in ServiceListFragment>>(
        1
    ).apply {
        this.add(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<ServiceListFragment>("presenter", null, ServiceListPresenter::class.java) {
        override fun bind(target: ServiceListFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ServiceListPresenter
        }

        /**
         * Gives Moxy the presenter already injected in onCreate, so the fragment keeps that
         * instance.
         */
        override fun providePresenter(target: ServiceListFragment): MvpPresenter<*> = target.presenter
    }
}
