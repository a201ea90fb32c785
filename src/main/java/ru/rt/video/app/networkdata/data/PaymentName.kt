/*
 * Maps the server's payment-name strings to constants through Gson's SerializedName values.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class PaymentName: Serializable {
    @SerializedName("any_card")
    ANY_CARD,
    @SerializedName("linked_card")
    LINKED_CARD,
    @SerializedName("recurrent_linked_card")
    RECURRENT_LINKED_CARD,
    @SerializedName("account_credit")
    ACCOUNT_CREDIT,
    /**
     * The JSON value account_prepaid maps to PREPAID, so the constant name differs from the wire
     * string.
     */
    @SerializedName("account_prepaid")
    PREPAID,
    @SerializedName("external")
    EXTERNAL
}
