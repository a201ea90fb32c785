/*
 * Pairs a service id with an optional list of component ids.
 */
package ru.rt.video.app.analytic.helpers

data class ServiceTransformerChangeAnalyticData(
    val serviceId: Int,
    val components: List<Int>?
)
