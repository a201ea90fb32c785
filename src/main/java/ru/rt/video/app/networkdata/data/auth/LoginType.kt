/*
 * Login types read from JSON, with toString lowercasing the constant name.
 */
package ru.rt.video.app.networkdata.data.auth

import com.google.gson.annotations.SerializedName

enum class LoginType {
    @SerializedName("activation_number")
    ACTIVATION_NUMBER,
    @SerializedName("email")
    EMAIL,
    @SerializedName("phone")
    PHONE,
    /**
     * Reads from JSON "none", yet toString yields "invalid", unlike the other constants.
     */
    @SerializedName("none")
    INVALID;

    override fun toString(): String = super.toString().lowercase()
}
