/*
 * One tab entry: an optional dictionary item type, numeric id and name.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class ServiceTabItem(val type: ServiceDictionaryTypeOfItem?, val id: Int, val name: String) : Serializable
