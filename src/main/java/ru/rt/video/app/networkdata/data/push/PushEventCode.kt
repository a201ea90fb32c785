/*
 * Collects the string event codes a push message can carry and splits them into known and custom
 * codes. Each constant holds the exact lowercase value used in matching. isCustomEventCode treats
 * every code missing from its fixed list as custom.
 */
package ru.rt.video.app.networkdata.data.push

object PushEventCode {
    const val PURCHASE = "purchase"
    const val SYNC_PURCHASE = "sync_purchase"
    const val SYNC_PURCHASES = "sync_purchases"
    const val UNSUBSCRIBE = "unsubscribe"
    const val SYNC_UNSUBSCRIBE = "sync_unsubscribe"
    const val SYNC_UNSUBSCRIBES = "sync_unsubscribes"
    const val BANK_CARD_ADDING_SUCCESS = "bank_card_added"
    const val BANK_CARD_ADDING_FAILURE = "bank_card_not_added"
    const val BANK_CARD_ADDING = "bank_card_adding"
    const val BANK_CARD_DELETING = "bank_card_deleting"
    const val BANK_CARD_DELETING_FAILURE = "bank_card_not_deleted"
    const val PAYMENT_FAILED = "payment_failed"
    const val AUTO_RESUBSCRIPTION_IN_3_DAYS = "recurrent_payment_notice"
    const val CONTENT_REND_ENDING = "content_rend_ending"
    const val DEVICE_DELETED = "device_deleted"
    const val ACCOUNT_STATUS = "account_status"
    const val GET_BILLING_INFO_REQUEST = "get_billing_info_request"
    const val ACCOUNT_STATUS_BLOCKED = "account_status_blocked"
    const val PROFILE_UPDATED = "profile_updated"
    const val PROFILE_DELETED = "profile_deleted_message"
    const val PHONE_LINKED = "phone_linked"
    const val PHONE_REMOVED = "phone_removed"
    const val EMAIL_LINKED = "email_linked"
    const val EMAIL_REMOVED = "email_removed"
    const val PIN_CODE_RESET = "pin_code_deleted"
    const val PIN_CODE_CHANGED = "pin_code_changed"
    const val PROFILE_CHANGED = "profile_changed"
    const val PROMOCODE_ACTIVATED = "promocode_activated"
    const val REMINDER = "reminder"
    const val PROMOPERIOD_EXPIRING = "promoperiod_expiring"

    /**
     * The REMOTE_ codes are all in the known list below. TRANSFER_PLAYBACK is not, so it counts as
     * custom.
     */
    const val REMOTE_UP = "remote_up"
    const val REMOTE_DOWN = "remote_down"
    const val REMOTE_RIGHT = "remote_right"
    const val REMOTE_LEFT = "remote_left"
    const val REMOTE_OK = "remote_ok"
    const val REMOTE_SEARCH = "remote_search"
    const val REMOTE_TARGET = "remote_target"
    const val TRANSFER_PLAYBACK = "transfer_playback"

    const val LOCATION_CHANGE = "location_changed"
    const val GEOLOCATION_CHANGED = "geoloc_changed"

    const val MARKETING_MESSAGE = "marketing_message"
    const val EMERGENCY = "emergency"

    const val PRODUCT_OFFER_CHANGED = "product_offer_changed"

    const val NOT_ENOUGH_QUOTA = "not_enough_quota"

    const val PLAYBACK_CONTROL_NOT_PURCHASED = "tstv_not_purchased"

    /**
     * Returns true when the code equals none of the listed constants, found by a linear scan of an
     * array built on each call. For example, "purchase" gives false. "sync_purchase",
     * "get_billing_info_request", "profile_updated" or any unlisted text give true, because those
     * values are not in the array. Matching is case-sensitive, so "PURCHASE" also counts as
     * custom.
     */
    fun isCustomEventCode(eventCode: String): Boolean {
        // A constant added above stays custom until it is also listed here, so this list decides
        // which codes are known.
        return eventCode !in arrayOf(
            PURCHASE,
            BANK_CARD_ADDING,
            BANK_CARD_ADDING_FAILURE,
            BANK_CARD_ADDING_SUCCESS,
            BANK_CARD_DELETING,
            BANK_CARD_DELETING_FAILURE,
            PAYMENT_FAILED,
            AUTO_RESUBSCRIPTION_IN_3_DAYS,
            CONTENT_REND_ENDING,
            ACCOUNT_STATUS,
            ACCOUNT_STATUS_BLOCKED,
            DEVICE_DELETED,
            PROFILE_CHANGED,
            PROFILE_DELETED,
            EMAIL_LINKED,
            EMAIL_REMOVED,
            PHONE_LINKED,
            PHONE_REMOVED,
            PIN_CODE_RESET,
            PIN_CODE_CHANGED,
            REMINDER,
            PROMOCODE_ACTIVATED,
            PROMOPERIOD_EXPIRING,
            REMOTE_UP,
            REMOTE_DOWN,
            REMOTE_RIGHT,
            REMOTE_LEFT,
            REMOTE_OK,
            REMOTE_SEARCH,
            REMOTE_TARGET,
            LOCATION_CHANGE,
            GEOLOCATION_CHANGED,
            MARKETING_MESSAGE,
            EMERGENCY,
            PRODUCT_OFFER_CHANGED,
            NOT_ENOUGH_QUOTA,
            PLAYBACK_CONTROL_NOT_PURCHASED
        )
    }
}
