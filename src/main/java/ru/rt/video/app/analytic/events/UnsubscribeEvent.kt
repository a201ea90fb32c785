/*
 * Holds a service id and an expected integer value, both immutable.
 */
package ru.rt.video.app.analytic.events

data class UnsubscribeEvent(
    val serviceId: Int,
    val expectedData: Int
)
