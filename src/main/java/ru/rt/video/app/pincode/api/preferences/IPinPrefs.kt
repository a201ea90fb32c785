package ru.rt.video.app.pincode.api.preferences

import ru.rt.video.app.pincode.api.data.PinData

/**
 * getPinData returns null when nothing has been saved.
 */
interface IPinPrefs {
    fun getPinData(): PinData?
    fun clear()
}
