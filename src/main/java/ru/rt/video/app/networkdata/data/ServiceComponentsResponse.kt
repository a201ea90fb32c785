/*
 * Response wrapper carrying only a plain list of integer components.
 */
package ru.rt.video.app.networkdata.data

data class ServiceComponentsResponse(
    val components: List<Int>
)
