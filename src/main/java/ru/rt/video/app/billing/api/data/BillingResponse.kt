/*
 * Billing outcome codes carried by Result and BillingException, with OK alongside the error and
 * cancellation cases.
 */
package ru.rt.video.app.billing.api.data

enum class BillingResponse {
    SERVICE_TIMEOUT,
    FEATURE_NOT_SUPPORTED,
    SERVICE_DISCONNECTED,
    OK,
    USER_CANCELED,
    SERVICE_UNAVAILABLE,
    BILLING_UNAVAILABLE,
    ITEM_UNAVAILABLE,
    DEVELOPER_ERROR,
    ERROR,
    ITEM_ALREADY_OWNED,
    ITEM_NOT_OWNED,
    PURCHASE_OPTIONS_NOT_FOUND
}
