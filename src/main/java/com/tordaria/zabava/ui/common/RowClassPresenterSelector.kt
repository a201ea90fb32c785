/*
 * Picks a row presenter first by the row's exact class. For a non-empty ListRow it then tries the
 * exact class of the first item, and otherwise it falls back to defaultPresenter. When the default
 * is a CustomListRowPresenter, it is flagged as a long row for lists of more than six items before
 * it is returned.
 */
package com.tordaria.zabava.ui.common

import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

class RowClassPresenterSelector(val defaultPresenter: RowPresenter) : PresenterSelector() {

    val presentersByItemClass = HashMap<Class<*>, RowPresenter>()
    val presentersByRowClass = HashMap<Class<out Row>, RowPresenter>()

    override fun getPresenter(item: Any?): Presenter {
        var presenter = presentersByRowClass[item?.javaClass as Class<*>]
        if (presenter == null) {
            if (item is ListRow) {
                val adapter = item.adapter
                if (adapter.size() > 0) {
                    presenter = presentersByItemClass[adapter[0].javaClass]

                    if (presenter != null) {
                        return presenter
                    }

                    with(defaultPresenter) {
                        if (this is CustomListRowPresenter) {
                            // The flag lives on the one shared default instance. Seven items set
                            // it true, six or fewer set it false, and the last row looked up wins.
                            isLongRow = adapter.size() > 6
                        }
                    }
                }
            }
            presenter = defaultPresenter
        }
        return presenter
    }

    /**
     * Only presenters registered by row class are listed; item-class presenters are not included.
     */
    override fun getPresenters(): Array<Presenter> = presentersByRowClass.values.toTypedArray()

    fun addClassPresenter(rowClass: Class<out Row>, presenter: RowPresenter) {
        presentersByRowClass[rowClass] = presenter
    }

    /**
     * For list rows whose first item is of itemClass.
     */
    fun addItemClassPresenter(itemClass: Class<*>, presenter: RowPresenter) {
        presentersByItemClass[itemClass] = presenter
    }
}
