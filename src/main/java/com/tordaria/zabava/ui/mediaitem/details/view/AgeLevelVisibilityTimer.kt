/*
 * Hides the fragment's age-level view on each consumed Long tick, ignoring the tick value and
 * doing nothing while that view is null.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import android.view.View
import io.reactivex.functions.Consumer

class AgeLevelVisibilityTimer(private val fragment: MediaItemDetailsFragment) : Consumer<Long> {

    override fun accept(tick: Long) {
        fragment.ageLevelView?.visibility = View.GONE
    }
}
