// Moxy-generated presenter binder for SplashFragment, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.splash.view

import com.tordaria.zabava.ui.splash.presenter.SplashPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * Gives Moxy the one presenter field of SplashFragment, the presenter property.
 */
class `SplashFragment$$PresentersBinder` : moxy.PresenterBinder<SplashFragment>() {
    override fun getPresenterFields(): List<PresenterField<in SplashFragment>> {
        val presenterFields = ArrayList<PresenterField<in SplashFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder :
        PresenterField<SplashFragment>("presenter", null, SplashPresenter::class.java) {
        override fun bind(target: SplashFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SplashPresenter
        }

        /**
         * Called only when Moxy has no SplashPresenter stored under this field's tag, so a
         * recreated fragment keeps the same presenter and its running start-up instead of building
         * a new one.
         */
        override fun providePresenter(delegateTarget: SplashFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
