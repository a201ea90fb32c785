/*
 * Callback contract for receiving the new volume value each time it changes.
 */
package com.quadenex.viewrightplayer2.util

interface IVolumeChangeListener {
    fun onVolumeChanged(volume: Float)
}
