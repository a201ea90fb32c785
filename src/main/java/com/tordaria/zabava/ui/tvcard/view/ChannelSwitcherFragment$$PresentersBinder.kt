/*
 * Tells Moxy how to reach the fragment's single presenter field: the binder lists one
 * PresenterField, which reads the presenter from the fragment and writes a
 * ChannelSwitcherPresenter back into it.
 */
package com.tordaria.zabava.ui.tvcard.view

import com.tordaria.zabava.ui.tvcard.presenter.ChannelSwitcherPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ChannelSwitcherFragment$$PresentersBinder` :
    moxy.PresenterBinder<ChannelSwitcherFragment>() {

    override fun getPresenterFields(): List<PresenterField<in ChannelSwitcherFragment>> =
        ArrayList<PresenterField<in ChannelSwitcherFragment>>(
            1
        ).apply {
            add(PresenterBinder())
        }

    inner class PresenterBinder : PresenterField<ChannelSwitcherFragment>(
        "presenter",
        null,
        ChannelSwitcherPresenter::class.java
    ) {
        override fun bind(target: ChannelSwitcherFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ChannelSwitcherPresenter
        }

        /**
         * Returns the instance already assigned in the fragment's onCreate, so Moxy works with
         * that object rather than constructing its own.
         */
        override fun providePresenter(target: ChannelSwitcherFragment) = target.presenter
    }
}
