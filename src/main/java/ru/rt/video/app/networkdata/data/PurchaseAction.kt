package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

/** Represents an action to perform with a purchase */
enum class PurchaseAction {
    /**
     * Gson uses these SerializedName strings; an unrecognised string deserializes to null, not an
     * exception.
     */
    @SerializedName("subscribe")
    SUBSCRIBE,

    @SerializedName("cancel_request")
    CANCEL_REQUEST,

    @SerializedName("unsubscribe")
    UNSUBSCRIBE,

    @SerializedName("change_components")
    CHANGE_COMPONENTS
}
