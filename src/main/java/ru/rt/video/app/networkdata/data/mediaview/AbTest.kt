/*
 * Holds an id plus a group id read from the "group_id" key.
 */
package ru.rt.video.app.networkdata.data.mediaview

import com.google.gson.annotations.SerializedName

data class AbTest(
        val id: Int,
        @SerializedName("group_id") val groupId: Int
)
