/*
 * Title bar view that inflates a title and a subtitle into itself and hands leanback an adapter
 * through TitleViewAdapter.Provider. The adapter forwards title and subtitle text to the two text
 * views, offers no search affordance, and ignores null titles.
 */
package androidx.leanback.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.datepicker.UtcDates

import ru.rt.video.vod.tv.R

/**
 * The browseTitleViewStyle attribute is passed as the default style for this layout.
 */
class TitleViewWithSubtitle constructor(
  context: Context,
  attrs: AttributeSet?
) : RelativeLayout(context, attrs, R.attr.browseTitleViewStyle), TitleViewAdapter.Provider {
  /**
   * Return the title string.
   */
  var title: CharSequence
    get() = this.titleView.text
    set(value) {
      this.titleView.text = value
    }

  /**
   * Return the subtitle string.
   */
  var subtitle: CharSequence
    get() = this.subtitleView.text
    set(value) {
      subtitleView.text = value
    }

  private val titleViewAdapter = object : TitleViewWithSubtitleAdapter() {
    override fun getSearchAffordanceView(): View? {
      return null
    }

    override fun setTitle(titleText: CharSequence?) {
      // A null title leaves the current text unchanged.
      if (titleText != null)
        this@TitleViewWithSubtitle.title = titleText
    }

    override fun setSubtitle(subtitleText: CharSequence) {
      this@TitleViewWithSubtitle.subtitle = subtitleText
    }
  }

  /**
   * Both views are assigned in the init block at the end of the class, and the adapter reads them
   * only when called, after construction.
   */
  private val titleView: TextView
  val subtitleView: TextView

  override fun getTitleViewAdapter(): TitleViewWithSubtitleAdapter {
    return titleViewAdapter
  }

  fun setSubtitleTopMargin(topMargin: Int) {
    // Only the top margin is supplied, and the other three arguments are null.
    UtcDates.l2(this.subtitleView, null, topMargin, null, null)
  }

  init {
    val root: View = LayoutInflater.from(context).inflate(R.layout.browse_title_with_subtitle_view, this)
    titleView = root.findViewById(R.id.title_text)!!
    subtitleView = root.findViewById(R.id.subtitle_text)!!

    // Clipping is turned off so children can draw outside this view's bounds and padding.
    clipToPadding = false
    clipChildren = false
  }
}
