// Moxy-generated presenter binder for ServiceDetailsFragment, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.service.details.view

import com.tordaria.zabava.ui.service.details.presenter.ServiceDetailsPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * Binds one ServiceDetailsPresenter to ServiceDetailsFragment through a single field tagged
 * presenter.
 */
class `ServiceDetailsFragment$$PresentersBinder` : moxy.PresenterBinder<ServiceDetailsFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ServiceDetailsFragment>> {
        val presenterFields = ArrayList<PresenterField<in ServiceDetailsFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder :
        PresenterField<ServiceDetailsFragment>("presenter", null, ServiceDetailsPresenter::class.java) {
        override fun bind(target: ServiceDetailsFragment, presenter: MvpPresenter<*>) {
            // Any presenter of another type makes this cast throw ClassCastException.
            target.presenter = presenter as ServiceDetailsPresenter
        }

        override fun providePresenter(delegateTarget: ServiceDetailsFragment): MvpPresenter<*> {
            // Creation is delegated to the fragment's providePresenter(). Whatever it returns is
            // the instance Moxy later passes to bind, which stores it in the presenter field.
            return delegateTarget.providePresenter()
        }
    }
}
