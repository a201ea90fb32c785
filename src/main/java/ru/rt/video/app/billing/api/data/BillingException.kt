/*
 * Exception carrying a BillingResponse code, which also appears in its message.
 */
package ru.rt.video.app.billing.api.data

data class BillingException(val billingResponse: BillingResponse) : Exception("billingResponse = $billingResponse")
