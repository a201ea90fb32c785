/*
 * Binds SearchFragment's single searchPresenter field for Moxy. providePresenter returns the
 * instance the fragment already built in onCreate, after setting its query, and bind writes
 * whichever presenter Moxy supplies back into that field.
 */
package com.tordaria.zabava.ui.search.view

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.search.presenter.SearchPresenter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `SearchFragment$$PresentersBinder` : PresenterBinder<SearchFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in SearchFragment>> =
            mutableListOf(SearchPresenterBinder())

    inner class SearchPresenterBinder : PresenterField<SearchFragment>(
            "searchPresenter",
            null, SearchPresenter::class.java
    ) {
        override fun bind(target: SearchFragment, presenter: MvpPresenter<*>) {
            target.searchPresenter = presenter as SearchPresenter
        }

        // This depends on onCreate having assigned searchPresenter before this runs; otherwise the
        // lateinit read fails.
        override fun providePresenter(target: SearchFragment): MvpPresenter<*> =
                target.searchPresenter.apply {
                    query = UtcDates.O0(target.requireActivity(), "EXTRA_QUERY", "")
                }
    }

}
