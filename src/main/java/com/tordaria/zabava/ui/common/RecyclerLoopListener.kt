/*
 * Wraps d-pad focus around a RecyclerView. UP on the first item scrolls to the last one, and DOWN
 * on the last scrolls to the first. The new position goes to onLoopCallback, and the key is
 * consumed.
 */
package com.tordaria.zabava.ui.common

import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView

class RecyclerLoopListener(
    private val recyclerView: RecyclerView,
    private val onLoopCallback: (Int) -> Unit
) : DpadKeyListener {

    override fun onDpadKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (recyclerView.hasFocus()) {
            // With two or fewer laid-out children, the key passes through unchanged.
            if (recyclerView.childCount <= 2) {
                return false
            }

            val focusedChild = recyclerView.focusedChild
            val focusedChildPosition = recyclerView.getChildLayoutPosition(focusedChild)
            val adapter = recyclerView.adapter
            if (focusedChildPosition != RecyclerView.NO_POSITION && adapter != null) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && focusedChildPosition == 0) {
                    // Uses the adapter's item count, not the child count, so with 20 items it
                    // jumps to position 19.
                    val lastPosition = adapter.itemCount - 1
                    recyclerView.scrollToPosition(lastPosition)
                    onLoopCallback(lastPosition)
                    return true
                }

                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && focusedChildPosition == adapter.itemCount - 1) {
                    recyclerView.scrollToPosition(0)
                    onLoopCallback(0)
                    return true
                }
            }
        }
        return false
    }

    override fun onDpadKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}
