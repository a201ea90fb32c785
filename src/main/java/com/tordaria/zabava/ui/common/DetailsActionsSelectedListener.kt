/*
 * Highlights the selected action in a horizontal grid by scaling it. On construction it registers
 * itself as the grid's selection listener and sets the item spacing. On each selection change, the
 * attached child at the selected adapter position is animated to scale 1.1 with elevation 1 over
 * 150 ms, and every other attached child goes back to 1 and 0. setSelectionEnabled(false) makes no
 * child count as selected and reapplies this at once.
 */
package com.tordaria.zabava.ui.common

import android.view.View
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import ru.rt.video.vod.tv.R

class DetailsActionsSelectedListener(private val gridView: HorizontalGridView) : OnChildViewHolderSelectedListener() {

    private var selectionEnabled: Boolean = true

    init {
        gridView.setOnChildViewHolderSelectedListener(this)
        gridView.horizontalSpacing = gridView.resources.getDimensionPixelSize(R.dimen.details_actions_spacing)
    }

    override fun onChildViewHolderSelected(parent: androidx.recyclerview.widget.RecyclerView?, child: androidx.recyclerview.widget.RecyclerView.ViewHolder?, position: Int, subposition: Int) {
        updateItemSelection(position)
    }

    fun updateItemSelection(selectedPosition: Int) {
        // Only children that are currently attached are updated. Views attached later are
        // refreshed on the next selection change. The children are taken first, since a view
        // whose removal is still animating may leave the grid while the others are updated.
        for (childView in (0 until gridView.childCount).map { gridView.getChildAt(it) }) {
            val childViewHolder = gridView.getChildViewHolder(childView)
            // With selection disabled, no position matches, so every attached child is reset to
            // normal size.
            val selected = childViewHolder.adapterPosition == selectedPosition && selectionEnabled
            val itemView = childViewHolder.itemView
            itemView.isSelected = selected

            if (selected) {
                val scale = 1.1f
                itemView
                    .animate()
                    .setDuration(150)
                    .scaleX(scale)
                    .scaleY(scale)
                itemView.elevation = 1f
            } else {
                itemView
                    .animate()
                    .setDuration(150)
                    .scaleX(1f)
                    .scaleY(1f)
                itemView.elevation = 0f
            }
        }
    }

    fun setSelectionEnabled(enabled: Boolean) {
        selectionEnabled = enabled
        // The stored flag alone changes nothing on screen, so the current selection is repainted
        // at once.
        val selectedPosition = gridView.selectedPosition
        // View.NO_ID is -1, the value the grid reports when nothing is selected; in that case no
        // update is made.
        if (selectedPosition != View.NO_ID.toInt()) {
            updateItemSelection(selectedPosition)
        }
    }
}
