package ru.rt.video.app.pincode.api.preferences

import ru.rt.video.app.pincode.api.data.PinData

/**
 * getPinData never returns null. Callers get a PinData even when nothing has been saved.
 */
interface IPinPrefs {
    fun getPinData(): PinData
    fun clear()
}
