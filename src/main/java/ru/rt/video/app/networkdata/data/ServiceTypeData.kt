/*
 * Pairs one service type with the list of services belonging to it.
 */
package ru.rt.video.app.networkdata.data

data class ServiceTypeData(
    val item: ServiceTypeItem,
    val services: List<Service>
)
