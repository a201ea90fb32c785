/*
 * Two display layouts read from the JSON names "list" and "block".
 */
package ru.rt.video.app.networkdata.data.mediaview

import com.google.gson.annotations.SerializedName

enum class DisplayType {
    @SerializedName("list")
    LIST,
    @SerializedName("block")
    BLOCK
}
