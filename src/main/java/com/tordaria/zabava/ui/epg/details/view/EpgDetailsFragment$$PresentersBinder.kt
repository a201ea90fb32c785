/*
 * Binds the Moxy presenter of EpgDetailsFragment through one presenter field. bind stores the
 * presenter on the fragment. providePresenter builds nothing new: it fills the fragment's injected
 * presenter with the channel, the programme and the screen analytic data read from the activity,
 * then returns it.
 */
package com.tordaria.zabava.ui.epg.details.view

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.epg.details.presenter.EpgDetailsPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

class `EpgDetailsFragment$$PresentersBinder` : moxy.PresenterBinder<EpgDetailsFragment>() {

    class PresenterBinder : PresenterField<EpgDetailsFragment>(
            "presenter",
            null,
            EpgDetailsPresenter::class.java
    ) {


        override fun bind(
                target: EpgDetailsFragment,
                presenter: MvpPresenter<*>
        ) {
            target.presenter = presenter as EpgDetailsPresenter
        }

        /**
         * This reads target.presenter, so the lateinit field must already be injected when this
         * runs, or Kotlin throws UninitializedPropertyAccessException. The casts throw if the
         * stored values are not a Channel and an Epg.
         */
        override fun providePresenter(target: EpgDetailsFragment): MvpPresenter<*> {
            val fragment = target
            val channelItem = UtcDates.L0(fragment.requireActivity(), "EXTRA_CHANNEL_ITEM") as Channel
            val epgItem = UtcDates.L0(fragment.requireActivity(), "EXTRA_EPG_ITEM") as Epg
            fragment.presenter.channel = channelItem
            fragment.presenter.epg = epgItem
            // The label is the programme name, and the path is built from the programme id, so id
            // 42 gives "user/epg/42".
            fragment.presenter.defaultScreenAnalytic =
                    ScreenAnalytic.Data(AnalyticScreenLabelTypes.EPG, epgItem.name, "user/epg/${epgItem.id}")
            return fragment.presenter
        }
    }

    override fun getPresenterFields(): List<PresenterField<in EpgDetailsFragment>> =
        mutableListOf(PresenterBinder())
}
