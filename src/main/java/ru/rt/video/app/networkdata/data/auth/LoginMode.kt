/*
 * Login modes mapped to lowercase JSON names; toString gives the same text.
 */
package ru.rt.video.app.networkdata.data.auth

import com.google.gson.annotations.SerializedName

enum class LoginMode {
    @SerializedName("authorize")
    AUTHORIZE,
    @SerializedName("register")
    REGISTER,
    @SerializedName("denied")
    DENIED,
    @SerializedName("add")
    ADD,
    @SerializedName("merge")
    MERGE,
    @SerializedName("change")
    CHANGE;

    override fun toString(): String = super.toString().lowercase()
}
