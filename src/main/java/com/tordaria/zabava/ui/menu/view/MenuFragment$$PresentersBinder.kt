/*
 * Wires MenuFragment's presenter field for Moxy through a single field binder. providePresenter
 * reuses the presenter already injected into the fragment and sets its pendingTarget from the host
 * activity's intent before returning it. bind then stores the presenter back into the same field.
 */
package com.tordaria.zabava.ui.menu.view

import com.tordaria.zabava.ui.menu.presenter.MenuPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.rt.video.app.networkdata.data.mediaview.Target

class `MenuFragment$$PresentersBinder` :
    moxy.PresenterBinder<MenuFragment>() {
    public override fun getPresenterFields(): MutableList<PresenterField<in MenuFragment>> {
        val presenterBinders: MutableList<PresenterField<in MenuFragment>> = ArrayList(1)

        presenterBinders.add(PresenterBinder())

        return presenterBinders
    }

    inner class PresenterBinder :
        PresenterField<MenuFragment>("presenter", null, MenuPresenter::class.java) {
        public override fun bind(target: MenuFragment, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as MenuPresenter
        }

        public override fun providePresenter(delegateTarget: MenuFragment): MvpPresenter<*> {
            val presenter = delegateTarget.presenter
            // If the "ARG_TARGET_SCREEN" extra is missing, pendingTarget stays null; an extra of
            // another type fails the cast.
            presenter.pendingTarget = delegateTarget.requireActivity().intent
                .getSerializableExtra("ARG_TARGET_SCREEN") as Target<*>?
            return presenter
        }
    }
}
