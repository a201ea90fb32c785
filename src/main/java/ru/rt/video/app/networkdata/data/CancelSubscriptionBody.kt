/*
 * Subscription cancellation by service id; isConfirmed defaults to false, not null.
 */
package ru.rt.video.app.networkdata.data

data class CancelSubscriptionBody(
    val serviceId: Int,
    val isConfirmed: Boolean? = false
)
