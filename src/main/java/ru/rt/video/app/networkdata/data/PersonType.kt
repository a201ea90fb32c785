/*
 * The roles a Person can have, read from lowercase JSON strings through Gson.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

enum class PersonType {
    @SerializedName("director")
    DIRECTOR,
    @SerializedName("actor")
    ACTOR
}
