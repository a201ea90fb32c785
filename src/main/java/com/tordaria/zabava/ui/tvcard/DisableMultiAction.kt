/*
 * Multi-state playback action carrying an enabled flag, default true.
 */
package com.tordaria.zabava.ui.tvcard

import androidx.leanback.widget.PlaybackControlsRow

class DisableMultiAction(index: Int) : PlaybackControlsRow.MultiAction(index) {
    var enabled = true
}
