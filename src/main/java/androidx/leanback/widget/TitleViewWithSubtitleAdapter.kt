package androidx.leanback.widget

/**
 * Separate adapter type returned by TitleViewWithSubtitle; adds nothing to TitleViewAdapter.
 */
abstract class TitleViewWithSubtitleAdapter : TitleViewAdapter()
