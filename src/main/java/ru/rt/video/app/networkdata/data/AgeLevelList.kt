/*
 * Age ratings looked up by id; a null or unknown id finds null.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class AgeLevelList(val items: List<AgeLevel>) : Serializable {

    fun findForId(id: Int?): AgeLevel? = items.firstOrNull { it.id == id }
}
