/*
 * Replaces the default leanback guided-action row layout with its own and re-binds each row after
 * the default binding. Whether the action is enabled decides whether the row can be clicked or
 * focused and which colour its title and description use. The title text is then set again, and
 * the description is handled one way when it is empty and another way when it has text.
 */
package com.tordaria.zabava.ui.common.guided

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R
import ru.rt.video.vod.tv.R as VodR

class MultiLineTitleGuidedActionsStylist : GuidedActionsStylist() {

    /**
     * Clickable, focusable and the text colour all follow action.isEnabled. Title and description are
     * white when it is true and white_40 when it is false.
     */
    override fun onBindViewHolder(vh: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
        // The default binding runs first, so every property set below overrides what it applied.
        super.onBindViewHolder(vh, action)
        val v: View = vh.itemView
        // A disabled action stays visible, but it can't be focused or clicked.
        v.isClickable = action.isEnabled
        v.isFocusable = action.isEnabled
        if (action.isEnabled) {
            v.findViewById<TextView>(R.id.title)!!.setTextColor(UtcDates.r0(v.context, VodR.color.white))
            v.findViewById<TextView>(R.id.description)!!.setTextColor(UtcDates.r0(v.context, VodR.color.white))
        } else {
            v.findViewById<TextView>(R.id.title)!!.setTextColor(UtcDates.r0(v.context, VodR.color.white_40))
            v.findViewById<TextView>(R.id.description)!!.setTextColor(UtcDates.r0(v.context, VodR.color.white_40))
        }
        // The title is set again after super, so this view shows exactly action.title.
        v.findViewById<TextView>(R.id.title)!!.text = action.title
        action.description.let {
            // TextUtils.isEmpty is true for both null and zero-length text, so either case takes
            // this branch.
            if (TextUtils.isEmpty(it)) {
                UtcDates.x1(v.findViewById<TextView>(R.id.description))
            } else {
                v.findViewById<TextView>(R.id.description)!!.text = it
                UtcDates.C1(v.findViewById<TextView>(R.id.description))
            }
        }
    }

    /**
     * The layout returned here must contain TextViews with the title and description ids, or the
     * !! lookups in onBindViewHolder throw.
     */
    override fun onProvideItemLayoutId(): Int {
        return VodR.layout.guided_action_multiline_title
    }
}
