/*
 * Pairs a list of seasons with a separately supplied total count.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class SeasonList(
        val totalItems: Int,
        val items: List<Season>
) : Serializable {

    companion object {
        /**
         * Each call builds a new, empty list with a total of zero.
         */
        fun emptyList() = SeasonList(0, arrayListOf())
    }
}
