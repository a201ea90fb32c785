/*
 * Binds TvChannelFragment's presenter field for Moxy with one PresenterField named "presenter":
 * providePresenter hands Moxy the instance already in the fragment's field, and bind writes the
 * attached presenter back into that field.
 */
package com.tordaria.zabava.ui.tvcard.view

import com.tordaria.zabava.ui.tvcard.presenter.TvChannelPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `TvChannelFragment$$PresentersBinder` :
    moxy.PresenterBinder<TvChannelFragment>() {

    override fun getPresenterFields(): List<PresenterField<in TvChannelFragment>> =
        ArrayList<PresenterField<in TvChannelFragment>>(
            1
        ).apply {
            add(PresenterBinder())
        }

    inner class PresenterBinder : PresenterField<TvChannelFragment>(
        "presenter",
        null,
        TvChannelPresenter::class.java
    ) {
        override fun bind(target: TvChannelFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException for any other presenter type.
            target.presenter = presenter as TvChannelPresenter
        }

        override fun providePresenter(target: TvChannelFragment) = target.presenter
    }
}
