/*
 * Gives each RecyclerView item half the padding on its left and right and the full padding below,
 * with no top offset.
 */
package ru.rt.video.app.utils.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PaddingItemDecoration(
    val padding: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as RecyclerView.LayoutParams
        params.viewAdapterPosition
        outRect.set(0, 0, 0, 0)
        // With padding 10 each side gets 5, so neighbours sit 10 apart; an odd padding such as 7
        // rounds down to 3.
        outRect.left = padding / 2
        outRect.right = outRect.left
        outRect.bottom = padding
    }
}
