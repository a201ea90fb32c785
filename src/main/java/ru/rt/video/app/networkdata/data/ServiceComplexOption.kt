/*
 * Immutable description of one option in a complex service, Serializable so it can be passed
 * whole. Java serialization needs every non-transient field type to be serializable as well.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class ServiceComplexOption(
    val id: Int,
    val name: String,
    val motto: String,
    val icon: String,
    val descriptionShort: String,
    val image: String,
    val colors: List<String>?,
    val type: ServiceType,
    val component: SubServiceComponent?,
    val mediaViewId: Int?
) : Serializable
