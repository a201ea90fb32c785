/*
 * Holds a serializable sort option by name and field, with a direction that can be flipped in
 * place.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class SortItem(
    val name: String,
    val sortBy: String,
    var sortDir: SortDir?
) : Serializable {
    fun toggleSortDir() {
        when (sortDir) {
            SortDir.ASC -> sortDir = SortDir.DESC
            SortDir.DESC -> sortDir = SortDir.ASC
            // A null direction stays null, so toggling only swaps between ASC and DESC.
            null -> {}
        }
    }
}
