package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

/**
 * Действие для того чтобы мы отправили на сервер при попытки изменить адрес электронный почты.
 */
enum class SendEmailAction {
    /**
     * Gson writes these names, not the constant names, so they define the server values.
     */
    @SerializedName("add_email")
    ADD_EMAIL,

    @SerializedName("change_email")
    CHANGE_EMAIL,

    @SerializedName("reset_password")
    RESET_PASSWORD,
}
