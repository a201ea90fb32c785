/*
 * Pairs a value with the BillingResponse code that produced it.
 */
package ru.rt.video.app.billing.api.data

data class Result<T>(
    val billingResponse: BillingResponse,
    val value: T
)
