// Stand-in for pageindicatorview (com.rd, not served): a row of dots, one per page of a
// ViewPager, the selected page's dot drawn highlighted.
package com.rd

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Draws one dot per page of the pager's adapter and redraws when the page or the adapter's data
 * changes. Unlike the library, which reads piv_ XML attributes such as colors and radius, this
 * stub ignores attrs and always draws white and gray dots.
 */
class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val radius = 4 * resources.displayMetrics.density
    private val spacing = 3 * radius
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var count = 0
    private var selection = 0
    private var viewPager: ViewPager? = null

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            selection = position
            invalidate()
        }
    }

    private val adapterObserver = object : DataSetObserver() {
        override fun onChanged() {
            readPager()
        }
    }

    /** Follows pager: one dot per page of its adapter, the current page selected. */
    fun setViewPager(pager: ViewPager) {
        viewPager?.removeOnPageChangeListener(pageChangeListener)
        viewPager?.adapter?.unregisterDataSetObserver(adapterObserver)
        viewPager = pager
        pager.addOnPageChangeListener(pageChangeListener)
        pager.adapter?.registerDataSetObserver(adapterObserver)
        readPager()
    }

    private fun readPager() {
        val pager = viewPager ?: return
        count = pager.adapter?.count ?: 0
        selection = pager.currentItem
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (count == 0) 0f else count * 2 * radius + (count - 1) * spacing
        setMeasuredDimension(
            resolveSize((width + paddingLeft + paddingRight).toInt(), widthMeasureSpec),
            resolveSize((2 * radius + paddingTop + paddingBottom).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = paddingTop + radius
        for (i in 0 until count) {
            paint.color = if (i == selection) Color.WHITE else Color.GRAY
            canvas.drawCircle(paddingLeft + radius + i * (2 * radius + spacing), y, radius, paint)
        }
    }
}
