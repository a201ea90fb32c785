/*
 * Ticket states that Gson reads and writes as the lowercase strings given in SerializedName, so
 * renaming a constant leaves its JSON form unchanged.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

enum class TicketStatus {
    @SerializedName("successful")
    SUCCESSFUL,

    @SerializedName("rejected")
    REJECTED,

    @SerializedName("error")
    ERROR,

    @SerializedName("wait_payment")
    WAIT_PAYMENT,

    @SerializedName("processing")
    PROCESSING,

    @SerializedName("new")
    NEW,

    @SerializedName("undefined")
    UNDEFINED;
}
