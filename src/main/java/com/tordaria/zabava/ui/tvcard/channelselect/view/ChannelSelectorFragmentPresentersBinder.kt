/*
 * Lets Moxy reach the fragment's annotated presenter field. getPresenterFields returns a single
 * PresenterField named "presenter". Its bind stores the presenter Moxy supplies into the fragment.
 */
package com.tordaria.zabava.ui.tvcard.channelselect.view

import com.tordaria.zabava.ui.tvcard.channelselect.presenter.ChannelSelectorPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ChannelSelectorFragment$$PresentersBinder` : moxy.PresenterBinder<ChannelSelectorFragment>() {
    inner class PresenterBinder :
        PresenterField<ChannelSelectorFragment>(
            "presenter", null, ChannelSelectorPresenter::class.java
        ) {
        override fun bind(target: ChannelSelectorFragment, presenter: MvpPresenter<*>) {
            // The cast fails if Moxy hands over a presenter of another type.
            target.presenter = presenter as ChannelSelectorPresenter
        }

        override fun providePresenter(target: ChannelSelectorFragment): MvpPresenter<*> {
            // Reads the lateinit field, so this throws if nothing has set it yet.
            return target.presenter
        }
    }

    override fun getPresenterFields(): List<PresenterField<in ChannelSelectorFragment>> {
        return arrayListOf<`ChannelSelectorFragment$$PresentersBinder`.PresenterBinder>().apply {
            add(
                PresenterBinder()
            )
        }
    }
}
