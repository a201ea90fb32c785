/*
 * Matches items whose Action id equals the held action's id; non-Action items throw.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import androidx.leanback.widget.Action

class ActionPositionPredicate(private val action: Action) : (Any?) -> Boolean {

    override public fun invoke(item: Any?): Boolean {
        return (item as Action).id == this.action.id
    }
}
