/*
 * Shows a developer screen with one grid row of Epg cards, where clicking a card asks the
 * presenter to update that item's reminder. The Moxy presenter is injected and then returned by
 * createRemindersDevelopPresenter. The presenter pushes results back through the view methods:
 * loaded lists grow the grid, and messages or errors appear as toasts. In onCreate, itemsAdapter
 * is nested inside rowsAdapter, so cards added later show up in the single row without rebuilding
 * the rows.
 */
package com.tordaria.zabava.ui.developer.reminders

import android.graphics.Paint
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompatApi21

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.GridRowPresenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.ui.reminders.view.RemindersListFragment

import javax.inject.Inject

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.toasty.Toasty

class RemindersDevelopFragment : MvpDetailsFragment(), ReminderDevelopView {

    @Inject
    @InjectPresenter
    lateinit var presenter: ReminderDevelopPresenter
    @Inject
    lateinit var cardPresenterSelector: CardPresenterSelector
    @Inject
    lateinit var epgCardPresenter: EpgCardPresenter
    lateinit var rowsAdapter: ArrayObjectAdapter
    lateinit var itemsAdapter: ArrayObjectAdapter
    @Inject
    lateinit var itemViewClickedListener: ItemViewClickedListener

    @ProvidePresenter
    fun createRemindersDevelopPresenter(): ReminderDevelopPresenter = presenter

    override fun showLoadedData(items: List<Epg>) {
        // Inserting at the current size appends rather than replaces, so results add up across
        // calls: three items and then two give five cards.
        itemsAdapter.addAll(itemsAdapter.size(), items)
    }

    override fun showMessage(message: String) {
        Toasty.makeText(requireContext(), message).show()
    }

    override fun showErrorMessage(errorMessage: String) {
        Toasty.error(requireContext(), errorMessage).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that presenter and the other injected fields are
        // already set when the base class starts up.
        UtcDates.n0(this).inject(this)
        super.onCreate(savedInstanceState)

        // Mapping the Epg class to epgCardPresenter makes every Epg placed in itemsAdapter render
        // as an EPG card.
        cardPresenterSelector.presenterCache[Epg::class.java] = epgCardPresenter

        val rowPresenter = GridRowPresenter(4, false, true)
        rowPresenter.numColumns = 6
        Paint(1)
        HashMap<Any, Any>()
        // Zoom factor 0 has to be a valid focus zoom index
        if (!PlaybackStateCompatApi21.j0(0)) {
            throw IllegalArgumentException("Unhandled zoom factor")
        }
        // CollectionGridRow is the only row type placed in rowsAdapter, so this one mapping covers
        // every row.
        val rowPresenterSelector = ClassPresenterSelector().apply {
            addClassPresenter(RemindersListFragment.CollectionGridRow::class.java, rowPresenter)
        }

        itemsAdapter = ArrayObjectAdapter(cardPresenterSelector)
        // The adapter starts empty, so inserting at size() puts the single grid row at position 0.
        // That row wraps itemsAdapter, which showLoadedData later fills.
        rowsAdapter = ArrayObjectAdapter(rowPresenterSelector).apply {
            add(
                size(),
                RemindersListFragment.CollectionGridRow(itemsAdapter)
            )
        }
        adapter = rowsAdapter

        with(itemViewClickedListener) {
            // Returns true only for Epg items, after asking the presenter to update that item's
            // reminder. Any other item gets false.
            itemClickFilter = { item ->
                if (item is Epg) {
                    presenter.updateReminder(item)
                    true
                } else false
            }
        }
        // The filter is set before the listener is attached, so every click handled by this
        // fragment goes through it.
        onItemViewClickedListener = itemViewClickedListener
    }

    override fun releaseDetailsBackground() {}

    override fun onDestroyView() {
        // The presenter is told to tear down each time the view is destroyed, before the base
        // class destroys the view.
        presenter.onDestroy()
        super.onDestroyView()
    }
}
