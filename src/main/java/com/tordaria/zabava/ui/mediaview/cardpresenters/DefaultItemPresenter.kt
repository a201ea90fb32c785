/*
 * Fallback presenter that shows any item's toString as centred white text in a fixed-size,
 * focusable TextView; it is open so subclasses can change the behaviour.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import ru.rt.video.vod.tv.R

open class DefaultItemPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val textView = TextView(parent.context).apply {
            // Fixed at 200 by 80 raw pixels, not dp, so the cell's physical size changes with
            // screen density.
            layoutParams = ViewGroup.LayoutParams(200, 80)
            // Both focus flags are set so D-pad and touch-mode focus can land on the cell.
            isFocusable = true
            isFocusableInTouchMode = true
            setBackgroundColor(
                ContextCompat.getColor(parent.context, R.color.default_background)
            )
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        }
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val textView = viewHolder.view as TextView
        textView.text = item.toString()
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
}
