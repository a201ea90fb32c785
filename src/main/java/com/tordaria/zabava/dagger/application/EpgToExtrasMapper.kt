/*
 * Maps an Epg to Extras; without a media position, progress is 0 and viewed is false.
 */
package com.tordaria.zabava.dagger.application

import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.utils.Extras

object EpgToExtrasMapper : (Epg) -> Extras {
    override fun invoke(epg: Epg): Extras = Extras(
        progress = epg.mediaPosition?.timepoint ?: 0,
        viewed = epg.mediaPosition?.isViewed ?: false
    )
}
