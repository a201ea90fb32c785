package ru.rt.video.app.pincode.api.preferences

import ru.rt.video.app.pincode.api.data.PinData

/**
 * getPinData returns null when no PIN has been remembered.
 */
interface IPinPrefs {
    fun getPinData(): PinData?
    fun clearPinData()
}
