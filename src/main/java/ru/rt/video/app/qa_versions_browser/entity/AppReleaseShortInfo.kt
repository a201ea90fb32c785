/*
 * Release list entry parsed from JSON, with snake_case keys mapped through SerializedName; every
 * field has a default, so the class also has a no-argument constructor.
 */
package ru.rt.video.app.qa_versions_browser.entity

import com.google.gson.annotations.SerializedName

import java.util.Date

data class AppReleaseShortInfo(var id: Int = 0,
                               @SerializedName("short_version")
                                     var shortVersion: String?= null,
                               var version: String? = null,
                               @SerializedName("uploaded_at")
                                     var uploadedAt: Date? = null
){
}
