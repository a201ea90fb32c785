/*
 * Supplies Moxy with the presenter for SeasonsFragment through one field named "presenter". When a
 * presenter is requested, it takes the instance already injected into the fragment and fills in
 * the media item data and optional highlighted season obtained with UtcDates.L0 from the activity.
 * It also sets the screen analytics, and bind stores the chosen presenter back on the fragment.
 */
package com.tordaria.zabava.ui.mediaitem.seasons.view

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.mediaitem.seasons.presenter.SeasonsPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.networkdata.data.Season

class `SeasonsFragment$$PresentersBinder` : moxy.PresenterBinder<SeasonsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in SeasonsFragment>> {
        val field = PresenterBinder()
        return mutableListOf(field)
    }

    inner class PresenterBinder : PresenterField<SeasonsFragment>("presenter", null, SeasonsPresenter::class.java) {

        override fun bind(container: SeasonsFragment, presenter: MvpPresenter<*>) {
            container.presenter = presenter as SeasonsPresenter
        }

        override fun providePresenter(delegated: SeasonsFragment): MvpPresenter<*> {
            return provideSeasonsPresenter(delegated)
        }
    }

    private fun provideSeasonsPresenter(fragment: SeasonsFragment): SeasonsPresenter {
        // Reuses fragment.presenter, so the fragment's injection must have run first or the
        // lateinit read throws.
        return fragment.presenter.apply {
            val mediaItemData = UtcDates.L0(fragment.requireActivity(), "extra_media_item_data") as MediaItemData

            val season = UtcDates.L0(fragment.requireActivity(), "extra_highlight_season") as Season?
            this.mediaItemData = mediaItemData
            // Without a highlighted season the first entry of getSeasons() is selected, so at
            // least one season is required.
            selectedSeason = season ?: getSeasons()[0]

            // For a media item with id 42 the path becomes user/seasons&series_id=42.
            defaultScreenAnalytic =
                ScreenAnalytic.Data(
                    label = AnalyticScreenLabelTypes.ADDITIONAL,
                    title = mediaItemData.mediaItemFullInfo.name,
                    path = "user/seasons&series_id=${mediaItemData.mediaItemFullInfo.id}"
                )
        }
    }
}
