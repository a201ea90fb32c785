package com.tordaria.zabava.ui.epg.tvguide.view

import com.tordaria.zabava.ui.epg.tvguide.presenter.ActionClicked7
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

internal class EpgDetailsActionLambda(
    private val fragment: EpgFragment
) : (ChannelEpgAction) -> Unit {

    override fun invoke(action: ChannelEpgAction) {
        val presenter = fragment.presenter

        // Disabled actions are ignored. Each id has at most one branch, and unlisted ids do
        // nothing.
        if (action.enabled) {
            val channel: Channel = action.channel
            val epg: Epg = action.epg
            val id = action.id
            if (id == 7L) {
                presenter.viewState.navigate { it.showSubscription(channel) }
                return
            }
            if (id == 1L) {
                presenter.viewState.navigate {
                    it.openTvGridWithDate(
                        channel, epg
                    )
                }
                return
            }
            if (id == 2L) {
                presenter.viewState.navigate { it.showRepeatEpgConfirmation(epg) }
                return
            }
            if (id == 3L) {
                presenter.viewState.navigate { it.watchEpg(epg) }
                return
            }
            if (id == 4L) {
                // Only the first purchase option is used. With none, the click does nothing.
                val purchaseOption = channel.purchaseOptions?.firstOrNull()
                if (purchaseOption != null) {
                    presenter.viewState.navigate { it.buyChannel(purchaseOption) }
                }
                return
            }
            if (id == 5L) {
                presenter.viewState.navigate { it.reviewStreamChannel(channel) }
                return
            }
            if (id == 6L) {
                presenter.viewState.navigate { it.buyEpg(channel, epg) }
                return
            }
            // Id 9 goes through the presenter rather than the router.
            if (id == 9L) {
                presenter.processNothing(ActionClicked7(presenter))
            }
        }
    }
}
