/*
 * Binds the fragment's presenter field for Moxy. It offers one PresenterField named "presenter"
 * with a null tag. Its providePresenter returns the presenter the fragment already holds, after
 * giving it a default screen analytic labelled MESSAGE with the clear-history title. Its bind
 * writes the supplied presenter back into the fragment.
 */
package com.tordaria.zabava.ui.mediapositions.view

import com.tordaria.zabava.ui.mediapositions.presenter.ClearHistoryPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.vod.tv.R

class `ClearHistoryFragment$$PresentersBinder` : moxy.PresenterBinder<ClearHistoryFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ClearHistoryFragment>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<ClearHistoryFragment>(
        "presenter",
        null,
        com.tordaria.zabava.ui.mediapositions.presenter.ClearHistoryPresenter::class.java
    ) {
        override fun bind(target: ClearHistoryFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if the presenter is null or is not a ClearHistoryPresenter.
            target.presenter = presenter as ClearHistoryPresenter
        }

        override fun providePresenter(delegated: ClearHistoryFragment): MvpPresenter<*> {
            val fragment = delegated
            // The analytic is set on every provide, so it always carries the title string for the
            // current locale.
            fragment.presenter.defaultScreenAnalytic =
                ScreenAnalytic.Data(
                    AnalyticScreenLabelTypes.MESSAGE,
                    fragment.getString(R.string.clear_history_title)
                )
            return fragment.presenter
        }
    }
}
