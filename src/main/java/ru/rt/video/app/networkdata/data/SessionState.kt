/*
 * Session access states that Gson reads from lowercase JSON strings; DEMO is the only value
 * without a description.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

enum class SessionState {
    /** Доступ разрешен. */
    @SerializedName("normal")
    NORMAL,
    /** Доступ запрещен. */
    @SerializedName("restricted")
    RESTRICTED,
    /** Не авторизован. */
    @SerializedName("unauthorized")
    UNAUTHORIZED,
    @SerializedName("demo")
    DEMO
}
