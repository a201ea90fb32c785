/*
 * A RowsSupportFragment whose only override calls the parent's onDestroyView, so it behaves like
 * the stock rows fragment.
 */
package com.tordaria.zabava.ui

import androidx.leanback.app.RowsSupportFragment

class EmptyFragment : RowsSupportFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
