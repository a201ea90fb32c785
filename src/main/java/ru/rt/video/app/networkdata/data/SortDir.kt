/*
 * Sort direction; Gson reads and writes it as the strings asc and desc.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

enum class SortDir {
    @SerializedName("asc")
    ASC,

    @SerializedName("desc")
    DESC
}
