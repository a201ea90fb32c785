/*
 * Presents a banner row with rounded shadow corners that moves its selection forward by one item
 * every five seconds and wraps to the first item. Auto-scroll is driven by a tagged Message on the
 * row view's Handler. Scheduling first removes any pending message, and the message's runnable
 * moves the selection and then reschedules itself. Binding schedules the scroll and unbinding
 * cancels it. Selecting or expanding the row cancels it, and any other selection or expansion
 * change schedules it again. If the view has no Handler, nothing is scheduled.
 */
package com.tordaria.zabava.ui.mediaview.rowpresenters

import android.content.Context
import android.os.Message
import androidx.leanback.widget.DefaultListRowPresenter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.ShadowOverlayHelper
import ru.rt.video.vod.tv.R
import timber.log.Timber
import java.util.concurrent.TimeUnit

class BannerPromoRowPresenter(context: Context) : DefaultListRowPresenter(4, false) {
    private val cornerRadius: Int = context.resources.getDimensionPixelOffset(R.dimen.banner_large_corner_radius)

    override fun createShadowOverlayOptions(): ShadowOverlayHelper.Options = ShadowOverlayHelper.Options().roundedCornerRadius(cornerRadius)

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(holder, item)
        scheduleAutoScroll(holder)
    }

    override fun onRowViewExpanded(holder: RowPresenter.ViewHolder, expanded: Boolean) {
        super.onRowViewExpanded(holder, expanded)

        // Cancels only when the callback says expanded and the holder agrees; collapsing, or any
        // mismatch, restarts the timer.
        if (expanded && holder.isExpanded) {
            cancelAutoScroll(holder)
        } else {
            scheduleAutoScroll(holder)
        }
    }

    override fun onRowViewSelected(holder: RowPresenter.ViewHolder, selected: Boolean) {
        super.onRowViewSelected(holder, selected)
        if (selected && holder.isSelected) {
            cancelAutoScroll(holder)
        } else {
            scheduleAutoScroll(holder)
        }
    }

    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder) {
        cancelAutoScroll(holder)
        super.onUnbindRowViewHolder(holder)
    }

    fun cancelAutoScroll(holder: RowPresenter.ViewHolder) {
        // View.getHandler returns null while the view is detached, and then there is nothing to
        // cancel.
        val handler = holder.view.handler
        handler?.removeMessages(BANNER_AUTO_SCROLL_MESSAGE_WHAT)
    }

    fun scheduleAutoScroll(holder: RowPresenter.ViewHolder) {
        val handler = holder.view.handler
        if (handler != null) {
            handler.removeMessages(BANNER_AUTO_SCROLL_MESSAGE_WHAT)
            // The runnable re-checks attachment and the item count when it fires, because the row
            // can change during the delay.
            val message = Message.obtain(handler, Runnable {
                val view = holder.view as ListRowView
                val gridView = view.gridView
                if (!gridView.isAttachedToWindow) {
                    return@Runnable
                }
                val adapter = gridView.adapter
                if (adapter == null || adapter.itemCount < 3) {
                //not showing auto scrolling if items number is less than 3
                    return@Runnable
                }
                // With 5 items and the selection at 4, position 5 is out of range, so it jumps to
                // 0 without animation; otherwise it scrolls smoothly to the next item.
                val position = gridView.selectedPosition + 1
                if (position < adapter.itemCount) {
                    gridView.setSelectedPositionSmooth(position)
                } else {
                    gridView.setSelectedPosition(0)
                }

                // The early returns above skip this call, so a detached or short row stops cycling
                // until a bind, selection or expansion change schedules it again.
                scheduleAutoScroll(holder)
            })
            message.what = BANNER_AUTO_SCROLL_MESSAGE_WHAT
            handler.sendMessageDelayed(message, SCROLL_DELAY_MILLIS)
        } else {
            Timber.d("handler or view was null")
        }
    }

    companion object {
        /**
         * Tags the posted messages so that removeMessages drops only the auto-scroll ones.
         */
        private const val BANNER_AUTO_SCROLL_MESSAGE_WHAT = 12648430
        private val SCROLL_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5)
    }
}
