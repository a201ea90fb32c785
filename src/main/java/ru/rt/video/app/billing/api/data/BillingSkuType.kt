/*
 * Product kind: INAPP for one-time products, SUBS for subscriptions.
 */
package ru.rt.video.app.billing.api.data

enum class BillingSkuType {
    INAPP,
    SUBS
}
