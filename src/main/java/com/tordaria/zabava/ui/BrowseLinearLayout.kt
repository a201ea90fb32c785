/*
 * A LinearLayout that lets an outside listener choose where focus moves next and reports each
 * move. focusSearch first asks focusSearchListener, and the chosen view, which may be null, is
 * then passed to focusListener together with the view that currently has focus.
 */
package com.tordaria.zabava.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class BrowseLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {

    var focusSearchListener: OnFocusSearchListener? = null
    var focusListener: OnFocusedViewChangedListener? = null

    override fun focusSearch(focused: View, direction: Int): View? {
        // When the listener is unset or returns null, the default framework search decides
        // instead, so a null answer never blocks movement.
        val nextFocus = (focusSearchListener?.onFocusSearch(focused, direction) ?: super.focusSearch(focused, direction))
        // This runs during the search, before the returned view actually takes focus.
        focusListener?.onFocusedViewChanged(focused, nextFocus)
        return nextFocus
    }

    interface OnFocusSearchListener {
        fun onFocusSearch(focused: View?, direction: Int): View?
    }

    interface OnFocusedViewChangedListener {
        fun onFocusedViewChanged(oldFocused: View?, newFocused: View?)
    }
}
