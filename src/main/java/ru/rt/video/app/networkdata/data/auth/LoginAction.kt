/*
 * Login actions with lowercase snake-case JSON names that Gson uses for reading and writing.
 */
package ru.rt.video.app.networkdata.data.auth

import com.google.gson.annotations.SerializedName

enum class LoginAction {
    @SerializedName("auth")
    AUTH,
    @SerializedName("add_email")
    ADD_EMAIL,
    @SerializedName("add_phone")
    ADD_PHONE,
    @SerializedName("add_login")
    ADD_LOGIN,
    @SerializedName("change_email")
    CHANGE_EMAIL,
    @SerializedName("change_phone")
    CHANGE_PHONE;

    /**
     * The enum name lowercased, so ADD_EMAIL gives "add_email", the same as its JSON name.
     */
    override fun toString(): String = super.toString().lowercase()
}
