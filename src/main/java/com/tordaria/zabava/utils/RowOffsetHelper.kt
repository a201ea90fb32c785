/*
 * Applies a per-row-type alignment offset to a leanback RowsSupportFragment whenever a row is
 * selected, falling back to a default offset learned from adjustOffset. The fragment is held
 * weakly so the helper does not keep it alive.
 */
package com.tordaria.zabava.utils

import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import java.lang.ref.WeakReference

class RowOffsetHelper(fragment: RowsSupportFragment) : BaseOnItemViewSelectedListener<Any> {

    private var lastOffset = 0

    private var currentOffset = 0
    private val offsetsByType = mutableMapOf<Class<*>, Int>()

    internal val fragmentRef = WeakReference<RowsSupportFragment>(fragment)

    override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?,
                                rowViewHolder: RowPresenter.ViewHolder?, row: Any?) {
        updateOffset(row as Row?)
    }

    fun adjustOffset(previousOffset: Int): Int {
        // For example, with currentOffset 100 and a row type mapped to 200 applied last,
        // adjustOffset(100) returns 200.
        if(previousOffset == currentOffset && offsetsByType.containsValue(lastOffset)) {
            return lastOffset
        }

        // the first offset seen while the fragment is resumed becomes the default one
        fragmentRef.get()?.takeIf { it.isResumed && currentOffset == 0 }?.run { currentOffset = previousOffset }

        return previousOffset
    }

    internal fun updateOffset(row: Row?) {
        row?.let {
            val offset = offsetsByType[it.javaClass] ?: currentOffset

            // Zero counts as no offset, so nothing is applied until a mapping or a default exists.
            if(offset != 0) {
                lastOffset = offset
                fragmentRef.get()?.setAlignment(offset)
            }
        }
    }

    /**
     * Returns this so several mappings can be chained.
     */
    fun <T> setRowOffset(rowClass: Class<T>, offset: Int): RowOffsetHelper {
        offsetsByType[rowClass] = offset

        return this
    }
}
