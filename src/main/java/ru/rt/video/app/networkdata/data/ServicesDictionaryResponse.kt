/*
 * Response carrying service type entries and a separate totalItems count.
 */
package ru.rt.video.app.networkdata.data

data class ServicesDictionaryResponse(
    val totalItems: Int,
    val items: List<ServiceTypeItem>
)
