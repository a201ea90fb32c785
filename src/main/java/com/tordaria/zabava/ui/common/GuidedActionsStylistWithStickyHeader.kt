/*
 * Guided-actions stylist that uses its own layout and, in onCreateView, inflates a sticky header
 * into that layout's header_layout container. setTitle writes into the header's title text, so it
 * must be called after onCreateView; before that, headerLayout is uninitialized and access throws.
 */
package com.tordaria.zabava.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.leanback.widget.GuidedActionsStylist
import ru.rt.video.vod.tv.R

open class GuidedActionsStylistWithStickyHeader : GuidedActionsStylist() {
    lateinit var headerLayout: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.onCreateView(inflater, container)
        headerLayout = inflater.inflate(R.layout.guided_actions_sticky_header, container, false)
        // The non-null assertion throws if the layout from onProvideLayoutId lacks this container.
        val headerContainer = view.findViewById<FrameLayout>(com.tordaria.zabava.tv.R.id.header_layout)!!
        headerContainer.addView(headerLayout)
        return view
    }

    override fun onProvideLayoutId(): Int {
        return R.layout.guided_actions_with_header
    }

    fun setTitle(title: String) {
        headerLayout.findViewById<TextView>(R.id.title_text)!!.text = title
    }
}
