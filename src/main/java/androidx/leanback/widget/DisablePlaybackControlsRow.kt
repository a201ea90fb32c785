package androidx.leanback.widget

import android.content.Context

/**
 * Controls row of the project's player glues. Its rewind and fast-forward actions replace
 * leanback's own (see CustomPlaybackControlGlue), so the glues can tell them apart and step-seek
 * instead of changing the playback speed.
 */
class DisablePlaybackControlsRow(item: Any?) : PlaybackControlsRow(item) {

    class RewindAction(context: Context) : PlaybackControlsRow.RewindAction(context)

    class FastForwardAction(context: Context) : PlaybackControlsRow.FastForwardAction(context)
}
