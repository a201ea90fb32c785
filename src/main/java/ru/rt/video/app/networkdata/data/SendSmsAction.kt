package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * Действие для того чтобы мы отправили на сервер при попытки подтверждения операций через sms код.
 */
enum class SendSmsAction {
    @SerializedName("auth")
    AUTH,

    @SerializedName("register")
    REGISTER,

    @SerializedName("add_phone")
    ADD_PHONE,

    @SerializedName("change_phone")
    CHANGE_PHONE,

    @SerializedName("edit_settings")
    EDIT_SETTINGS,

    @SerializedName("reset_pin")
    RESET_PIN,
    ;

    /**
     * Lowercases the constant name, e.g. ADD_PHONE gives "add_phone", matching its serialized
     * name.
     */
    override fun toString(): String = super.toString().lowercase(Locale.ROOT)
}
