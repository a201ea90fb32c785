/*
 * Binds the fragment's MediaItemListPresenter field for the presenter library, and sets the
 * presenter up from the hosting activity's intent. providePresenter does not build a new
 * presenter: it takes the instance already injected into the fragment, copies the intent extras
 * into it and returns it.
 */
package com.tordaria.zabava.ui.mediaitem.list.view

import android.os.Bundle

import com.tordaria.zabava.ui.mediaitem.list.FilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.GenreFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.presenter.MediaItemListPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.rt.video.app.networkdata.data.Genre

class `MediaItemListFragment$$PresentersBinder` : moxy.PresenterBinder<MediaItemListFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in MediaItemListFragment>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<MediaItemListFragment>("presenter", null, MediaItemListPresenter::class.java) {

        override fun bind(target: MediaItemListFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MediaItemListPresenter
        }

        override fun providePresenter(delegateTarget: MediaItemListFragment): MvpPresenter<*> {
            val presenter = delegateTarget.presenter
            // Without extras the empty bundle is used, so every key below takes its default.
            val extras = delegateTarget.requireActivity().intent.extras ?: Bundle.EMPTY
            presenter.collectionId = extras.getInt("EXTRA_COLLECTION_ID", -1)
            presenter.categoryId = extras.getInt("EXTRA_CATEGORY_ID", 1)
            presenter.mediaViewId = extras.getInt("EXTRA_GENRE_ID", -1)
            presenter.isCollection = extras.getBoolean("EXTRA_FROM_TARGET", false)
            // mediaViewId is assigned above first, so the fallback genre uses it, and is -1 when
            // EXTRA_GENRE_ID is missing.
            presenter.filterDataItem = extras.getSerializable("EXTRA_FILTER_DATA_ITEM") as FilterDataItem?
                    ?: GenreFilterDataItem(Genre(presenter.mediaViewId, "", 0))
            return presenter
        }
    }
}
