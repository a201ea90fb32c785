/*
 * Preference source that supplies the API base URL string.
 */
package ru.rt.video.app.glide.preference

interface IGlidePrefs {
    fun getApiBaseUrl(): String
}
