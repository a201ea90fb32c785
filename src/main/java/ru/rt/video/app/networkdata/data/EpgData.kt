package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class EpgData(
    var epg: Epg,
    val epgGenre: EpgGenre?,
    var selected: Boolean = false
) : Serializable {

    val isSelected: Boolean
        get() = selected

    val id: Int
        get() = epg.id

    val tstvOptionsEpg: TstvOptionsEpg?
        get() = epg.tstvOptionsEpg
}
