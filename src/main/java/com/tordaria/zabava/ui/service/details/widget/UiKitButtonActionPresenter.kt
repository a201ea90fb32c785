/*
 * Leanback presenter that shows an action as a UiKitButton, or as a progress bar while the item is
 * a ProgressIndicatorAction. It inflates media_item_action into an ActionViewHolder and copies the
 * action's labels onto the button at bind. For a CustomAction it also applies the enabled and
 * checked flags. Click listeners go on the button, not on the whole cell.
 */
package com.tordaria.zabava.ui.service.details.widget

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Action
import androidx.leanback.widget.Presenter
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.mediaitem.details.widget.CustomAction
import com.tordaria.zabava.ui.mediaitem.details.widget.ProgressIndicatorAction
import ru.rt.video.vod.tv.R

class UiKitButtonActionPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val parentId = parent.id
        val view = UtcDates.a1(parent, R.layout.media_item_action, null, false, 6)

        // Only views created for the details_overview_actions parent request focus at creation;
        // views for any other parent don't.
        if (parentId == R.id.details_overview_actions) {
            view.requestFocus()
        }
        return ActionViewHolder(view)
    }

    override fun onBindViewHolder(holder: Presenter.ViewHolder, item: Any) {
        if (holder is ActionViewHolder) {
            when {
                item is ProgressIndicatorAction -> {
                    holder.progressBar.visibility = View.VISIBLE
                    holder.button.visibility = View.GONE
                }
                item is Action || item is CustomAction -> {
                    holder.progressBar.visibility = View.GONE
                    holder.button.visibility = View.VISIBLE

                    val actionItem = item as Action

                    actionItem.label1?.toString()?.let { title ->
                        holder.button.setTitle(title)
                    }

                    // A null label2 clears the subtitle to an empty string, so a recycled button
                    // never shows the previous action's subtitle, while a null label1 leaves the
                    // old title in place.
                    actionItem.label2?.toString()?.let { subtitle ->
                        holder.button.setSubtitle(subtitle)
                    } ?: run { holder.button.setSubtitle("") }

                    if (item is CustomAction) {
                        holder.button.isEnabled = item.enabled
                        // The flag is inverted: checked = true passes false, so only unchecked
                        // actions get the dark background.
                        holder.button.setDarkBackground(!item.checked)
                    }
                }
            }
        }
    }

    override fun onUnbindViewHolder(holder: Presenter.ViewHolder) {
        holder as ActionViewHolder
    }

    override fun setOnClickListener(holder: Presenter.ViewHolder?, listener: View.OnClickListener?) {
        (holder as ActionViewHolder).button.setOnClickListener(listener)
    }
}
