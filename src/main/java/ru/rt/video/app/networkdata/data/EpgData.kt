package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class EpgData(
    var epg: Epg,
    val epgGenre: EpgGenre?
) : Serializable {

    /** Marks the programme highlighted in a list; kept out of equals. */
    var selected: Boolean = false

    val isSelected: Boolean
        get() = selected

    val id: Int
        get() = epg.id

    val tstvOptionsEpg: TstvOptionsEpg?
        get() = epg.tstvOptionsEpg
}
