/*
 * Callbacks for profile settings updated, saved with a nullable user id, or renamed.
 */
package ru.rt.video.app.push.api.events

interface IProfileSettingsEvents {
    fun onProfileSettingsUpdated()
    fun onProfileSettingsSaved(userId: String?)
    fun onProfileNameChanged(name: String?)
}
