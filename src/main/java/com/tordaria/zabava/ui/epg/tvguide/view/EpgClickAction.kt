/*
 * Handles a click on one EPG item after TimeShiftEpgClickLambda lets it through. It finds the
 * item's index among the EpgData entries in the EPG adapter, reports an analytics click and
 * navigates to the channel for that programme. Fake programmes only show the selected channel.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.vod.tv.R

internal class EpgClickAction(val parentLambda: TimeShiftEpgClickLambda, private val epgData: EpgData) :
    () -> Unit {

    override fun invoke() {
        val adapter = parentLambda.fragment.epgsAdapter
        // Non-EpgData entries are kept here but skipped below, so the index counts EPG items only.
        val objectArg = (0 until adapter.size()).map { adapter.get(it) }

        // Position among the EPG items only, null when the item is not in the adapter
        val currentPosition = objectArg.asSequence()
            .filterIsInstance<EpgData>()
            .indexOfFirst { it == epgData }
            .takeIf { it != -1 }
        val presenter = parentLambda.fragment.presenter

        val epg = epgData.epg
        // Without a selected channel the click is dropped before the fake check and the analytics
        // report.
        val channel = presenter.selectedChannel ?: return
        if (epg.isFake) {
            presenter.showChannel(channel, null)
            return
        }
        presenter.screenAnalytic?.let { screenAnalytic ->
            presenter.viewState.sendElementClickedAnalytic(screenAnalytic, epg, currentPosition)
        }
        // Example: a past programme on an unblocked channel without time shift shows the
        // DVR-disabled error, but the navigation below still runs.
        if (!channel.isTstvAllowed && !epg.isCurrentEpg && !channel.isBlocked) {
            presenter.viewState.showError(presenter.resourceResolver.getString(R.string.ott_dvr_disabled_for_channel))
        }
        presenter.viewState.navigate { it.showChannel(epg, channel) }
    }
}
