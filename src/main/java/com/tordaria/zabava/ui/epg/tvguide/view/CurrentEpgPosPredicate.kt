/*
 * Matches adapter items that are EpgData for the current programme; any other object gives false.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import ru.rt.video.app.networkdata.data.EpgData

internal object CurrentEpgPosPredicate : (Any) -> Boolean {

    override fun invoke(obj: Any): Boolean {
        return obj is EpgData && obj.epg.isCurrentEpg
    }
}
