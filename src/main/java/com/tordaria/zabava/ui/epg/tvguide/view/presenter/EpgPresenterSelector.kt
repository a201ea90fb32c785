/*
 * Picks a presenter per guide item: EpgData gets a card presenter, Date a date presenter, anything
 * else null.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.presenter

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import ru.rt.video.app.networkdata.data.EpgData
import java.util.Date

internal class EpgPresenterSelector : PresenterSelector() {

    /**
     * Builds a new presenter instance on every call.
     */
    override fun getPresenter(item: Any?): Presenter? {
        return when (item) {
            is EpgData -> EpgCardPresenter()
            is Date -> EpgDatePresenter()
            else -> null
        }
    }
}
