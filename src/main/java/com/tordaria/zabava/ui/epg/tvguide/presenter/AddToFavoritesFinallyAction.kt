/*
 * Clears presenter.clickLocker when the add-to-favorites stream ends by success, error or
 * disposal, so the next favorite click is accepted.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Action
import ru.rt.video.app.networkdata.data.Epg

internal class AddToFavoritesFinallyAction(private val presenter: EpgPresenter, epg: Epg) : Action {
    override fun run() {
        presenter.clickLocker.locked = false
    }
}
