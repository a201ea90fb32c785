/*
 * Holds a service list alongside a separate totalItems count, serializable.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class ListServicesResponse(val items: List<Service>, val totalItems: Int) : Serializable
