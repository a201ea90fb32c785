/*
 * Binds the presenter field of TvChannelDemoFragment for Moxy. providePresenter does not create a
 * presenter; it reuses the Dagger-injected instance and sets its channelId from the fragment
 * arguments, so injection must happen before the fragment's super.onCreate.
 */
package com.tordaria.zabava.ui.tvcard.demo.view

import com.tordaria.zabava.ui.tvcard.demo.presenter.TvChannelDemoPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `TvChannelDemoFragment$$PresentersBinder`(
) : moxy.PresenterBinder<TvChannelDemoFragment>() {

    override fun getPresenterFields(): List<PresenterField<in TvChannelDemoFragment>> =
        listOf(
            PresenterBinder()
        )

    inner class PresenterBinder :
        PresenterField<TvChannelDemoFragment>(
            "presenter",
            null,
            TvChannelDemoPresenter::class.java
        ) {

        override fun bind(target: TvChannelDemoFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as TvChannelDemoPresenter
        }

        override fun providePresenter(fragment: TvChannelDemoFragment): MvpPresenter<*> {
            val presenter = fragment.presenter
            // Throws when the fragment has no arguments; a missing "CHANNEL_ID" key gives 0.
            presenter.channelId = fragment.getArguments()!!.getInt("CHANNEL_ID")
            return fragment.presenter
        }
    }

}
