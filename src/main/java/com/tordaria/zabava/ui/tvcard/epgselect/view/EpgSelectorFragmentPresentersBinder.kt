/*
 * Moxy binder for EpgSelectorFragment's single presenter field. providePresenter does not build a
 * new presenter. It hands Moxy the Dagger-injected instance after setting the channel id from the
 * fragment's channel argument. bind writes the instance Moxy keeps back into the fragment.
 */
package com.tordaria.zabava.ui.tvcard.epgselect.view

import com.tordaria.zabava.ui.tvcard.epgselect.presenter.EpgSelectorPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import java.util.ArrayList

/**
 * Type-safe PresenterBinder for EpgSelectorFragment
 */
class `EpgSelectorFragment$$PresentersBinder` : moxy.PresenterBinder<EpgSelectorFragment>() {

    override fun getPresenterFields(): List<PresenterField<in EpgSelectorFragment>> {
        val list = ArrayList<PresenterField<in EpgSelectorFragment>>(1)
        list.add(PresenterBinder())
        return list
    }

    /** presenter field  */
    inner class PresenterBinder :
            PresenterField<EpgSelectorFragment>("presenter", null, EpgSelectorPresenter::class.java) {
        override fun bind(target: EpgSelectorFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as EpgSelectorPresenter
        }

        override fun providePresenter(fragment: EpgSelectorFragment): MvpPresenter<*> {
            val presenter = fragment.presenter
            // Set before Moxy receives the presenter, and this reads the ARG_CHANNEL argument.
            presenter.channelId = fragment.currentChannel.id
            return presenter
        }
    }
}
