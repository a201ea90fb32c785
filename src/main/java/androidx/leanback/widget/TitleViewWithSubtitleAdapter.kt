package androidx.leanback.widget

/**
 * Separate adapter type returned by TitleViewWithSubtitle; adds the subtitle setter.
 */
abstract class TitleViewWithSubtitleAdapter : TitleViewAdapter() {
    abstract fun setSubtitle(subtitleText: CharSequence)
}
