/*
 * A Serializable time zone used as SystemInfo's current timezone, with display text, an id and a
 * Long offset.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class Timezone(
    val description: String,
    val icon: String,
    val id: Int,
    val name: String,
    val offsetSec: Long
) : Serializable {

    companion object {
        const val serialVersionUID = 1
    }
}
