/*
 * One service type entry: a numeric id and its name.
 */
package ru.rt.video.app.networkdata.data

data class ServiceTypeItem(
    val id: Int,
    val name: String
)
