/*
 * Tells Moxy how to fill KaraokePlayerFragment's presenter field, by declaring one PresenterField
 * named "presenter" of type KaraokePlayerPresenter. bind casts the presenter it is given and
 * stores it back in that field.
 */
package com.tordaria.zabava.ui.playback.karaoke.view

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.playback.karaoke.presenter.KaraokePlayerPresenter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `KaraokePlayerFragment$$PresentersBinder` : PresenterBinder<KaraokePlayerFragment>() {
    override fun getPresenterFields():
            MutableList<PresenterField<in KaraokePlayerFragment>> = arrayListOf(object :
        PresenterField<KaraokePlayerFragment>(
            "presenter", null, KaraokePlayerPresenter::class.java
        ) {
        override fun bind(
            target: KaraokePlayerFragment,
            presenter: MvpPresenter<*>
        ) {
            target.presenter = presenter as KaraokePlayerPresenter
        }

        // Returns the instance already injected into the fragment instead of building one, after
        // setting karaokeItemId through UtcDates.C0 with the activity, the KARAOKE_ITEM_ID_ARG key
        // and 0.
        override fun providePresenter(target: KaraokePlayerFragment): MvpPresenter<*> = target.presenter.apply {
            this.karaokeItemId =
                UtcDates.C0(target.requireActivity(), "KARAOKE_ITEM_ID_ARG", 0)
        }
    })
}
