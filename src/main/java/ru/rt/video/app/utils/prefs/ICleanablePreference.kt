/*
 * Contract for a preference that can delete its stored value.
 */
package ru.rt.video.app.utils.prefs

interface ICleanablePreference {
    fun clear()
}
