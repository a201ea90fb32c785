package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class EpgData(
    val epg: Epg,
    val epgGenre: EpgGenre?
) : Serializable {

    val id: Int
        get() = epg.id

    val tstvOptionsEpg: TstvOptionsEpg?
        get() = epg.tstvOptionsEpg
}
