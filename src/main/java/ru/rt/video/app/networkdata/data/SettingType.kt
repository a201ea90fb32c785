/*
 * Kinds of account setting changes covering email, phone, password and PIN.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

enum class SettingType : Serializable {
    ATTACH_EMAIL,
    CHANGE_EMAIL,
    DELETE_EMAIL,
    ATTACH_PHONE,
    CHANGE_PHONE,
    DELETE_PHONE,
    RESET_PASSWORD,
    CHANGE_PASSWORD,
    RESET_PIN;

    /**
     * True only for RESET_PASSWORD and CHANGE_PASSWORD; every other value, including RESET_PIN,
     * gives false.
     */
    fun isPasswordSettings(): Boolean = this == RESET_PASSWORD || this == CHANGE_PASSWORD
}
