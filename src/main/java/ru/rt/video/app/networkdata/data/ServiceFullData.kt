/*
 * Pairs a service with its dictionary so both travel together.
 */
package ru.rt.video.app.networkdata.data

data class ServiceFullData(
    val service: Service,
    val serviceDictionary: ServiceDictionary
)
