/*
 * Lists the profile kinds, which Gson maps to and from the lowercase names in their SerializedName
 * annotations.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

enum class ProfileType {

    @SerializedName("add")
    ADD,

    @SerializedName("master")
    MASTER,

    @SerializedName("child")
    CHILD,

    @SerializedName("default")
    DEFAULT
}
