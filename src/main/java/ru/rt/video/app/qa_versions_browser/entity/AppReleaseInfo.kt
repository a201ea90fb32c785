/*
 * Release details parsed from JSON, with snake_case keys mapped through SerializedName. size is in
 * bytes, since the MB formatting divides it by 1024 twice. It is Serializable so it can travel in
 * fragment argument bundles.
 */
package ru.rt.video.app.qa_versions_browser.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

data class AppReleaseInfo (var id: Int = 0,
                           var version: String? = null,
                           @SerializedName("short_version")
                           var shortVersion: String? = null,
                           var size: Int = 0,
                           @SerializedName("uploaded_at")
                           var uploadedAt: Date? = null,
                           @SerializedName("download_url")
                           var downloadUrl: String? = null) : Serializable {}
