/*
 * Returns true only for a leanback Action whose id is 3.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import androidx.leanback.widget.Action

object AddToFavoritePredicate : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean {
        return item is Action && item.id == 3L
    }
}
