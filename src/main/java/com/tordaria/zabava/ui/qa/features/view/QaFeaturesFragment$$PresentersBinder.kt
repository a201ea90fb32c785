// Moxy-generated presenter binder for QaFeaturesFragment, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.qa.features.view

import com.tordaria.zabava.ui.qa.features.presenter.QaFeaturesPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * Binds one QaFeaturesPresenter to QaFeaturesFragment through a single field tagged presenter.
 */
class `QaFeaturesFragment$$PresentersBinder` : moxy.PresenterBinder<QaFeaturesFragment>() {
    override fun getPresenterFields(): List<PresenterField<in QaFeaturesFragment>> {
        val presenterFields = ArrayList<PresenterField<in QaFeaturesFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder :
        PresenterField<QaFeaturesFragment>("presenter", null, QaFeaturesPresenter::class.java) {
        override fun bind(target: QaFeaturesFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes any presenter that is not a
            // QaFeaturesPresenter.
            target.presenter = presenter as QaFeaturesPresenter
        }

        /**
         * Moxy gets the instance already held in the fragment's presenter field, so that field
         * must be set before Moxy asks for it. bind then writes that same instance back.
         */
        override fun providePresenter(delegateTarget: QaFeaturesFragment): MvpPresenter<*> {
            return delegateTarget.presenter
        }
    }
}
