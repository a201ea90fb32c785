/*
 * Row presenter that defaults to medium focus zoom without dimming, uses a custom header layout,
 * and sets the header title's typeface to sans-serif each time a row is bound.
 */
package androidx.leanback.widget

import android.graphics.Typeface

import ru.rt.video.vod.tv.R

open class DefaultListRowPresenter @JvmOverloads constructor(
  focusZoomFactor: Int = FocusHighlight.ZOOM_FACTOR_MEDIUM,
  useFocusDimmer: Boolean = false,
) : ListRowPresenter(focusZoomFactor, useFocusDimmer) {

  init {
    headerPresenter = RowHeaderPresenter(R.layout.custom_lb_row_header)
  }

  override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
    super.onBindRowViewHolder(holder, item)
    // The null-aware calls skip rows bound without a header view holder or title view.
    holder.headerViewHolder?.mTitleView?.typeface = Typeface.SANS_SERIF
  }
}
