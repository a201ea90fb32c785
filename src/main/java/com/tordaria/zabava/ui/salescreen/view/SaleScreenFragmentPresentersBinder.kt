/*
 * Supplies and binds the sale screen's presenter for Moxy. getPresenterFields returns a single
 * PresenterField for the fragment's presenter field. providePresenter configures the already
 * injected presenter with the media item, recommendation block and default analytics taken from
 * the activity, and bind writes the presenter Moxy hands back into that field.
 */
package com.tordaria.zabava.ui.salescreen.view

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.salescreen.presenter.SaleScreenPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.mediaview.ShelfMediaBlock

class `SaleScreenFragment$$PresentersBinder` : moxy.PresenterBinder<SaleScreenFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in SaleScreenFragment>> {
        val presenterBindList = ArrayList<PresenterField<in SaleScreenFragment>>(1)

        presenterBindList.add(PresenterBinder())
        return presenterBindList
    }

    inner class PresenterBinder : PresenterField<SaleScreenFragment>("presenter", null, SaleScreenPresenter::class.java) {

        override fun bind(view: SaleScreenFragment, presenter: MvpPresenter<*>) {
            view.presenter = presenter as SaleScreenPresenter
        }

        override fun providePresenter(view: SaleScreenFragment): MvpPresenter<*> {
            // A null or non-MediaItemFullInfo value fails this hard cast, while the block's as?
            // cast turns any mismatch into null.
            val mediaItem = UtcDates.L0(view.requireActivity(), "EXTRA_SALE_SCREEN_MEDIA_ITEM") as MediaItemFullInfo
            val mediaBlock = UtcDates.L0(view.requireActivity(), "EXTRA_SALE_SCREEN_RECOMMENDATION_BLOCK") as? ShelfMediaBlock
            // Returns the injected presenter rather than a new instance, so the fragment must be
            // injected before this runs.
            return view.presenter.apply {
                this.mediaItem = mediaItem
                this.mediaBlock = mediaBlock
                defaultScreenAnalytic = ScreenAnalytic.Data(
                    AnalyticScreenLabelTypes.ADDITIONAL,
                    "Продающий экран. ${mediaItem.title()}"
                )
            }
        }
    }
}
