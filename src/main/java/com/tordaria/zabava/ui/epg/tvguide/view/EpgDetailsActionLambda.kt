/*
 * Dispatches an action from the EPG details screen to one navigation, purchase or time shift step
 * through the fragment's presenter, chosen by the action's numeric id. Disabled actions and
 * actions with a null epg are ignored. Ids not listed do nothing.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.tordaria.zabava.ui.epg.tvguide.presenter.TimeShiftServiceClickedAction
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

internal class EpgDetailsActionLambda(
    private val fragment: EpgFragment
) : (ChannelEpgAction) -> Unit {

    override fun invoke(action: ChannelEpgAction) {
        val presenter = fragment.presenter

        if (action.enabled) {
            val channel: Channel = action.channel
            // Ids 7, 4 and 5 use only the channel, yet they are still skipped when epg is null.
            val epg: Epg = action.epg ?: return
            val id = action.id
            if (id == 7L) {
                presenter.viewState.navigate { it.openChannel(channel, 0) }
                return
            }
            if (id == 1L) {
                // showChannel and startTvPlayer take the epg first, while showEpgPlayer and
                // openEpgDetails take the channel first.
                presenter.viewState.navigate {
                    it.showChannel(
                        epg, channel
                    )
                }
                return
            }
            if (id == 2L) {
                presenter.viewState.navigate { it.showEpgPlayer(channel, epg) }
                return
            }
            if (id == 3L) {
                presenter.viewState.navigate { it.startTvPlayer(epg, channel) }
                return
            }
            if (id == 4L) {
                // Only the first purchase option is offered; a null or empty list makes this id a
                // no-op.
                val purchaseOption = channel.purchaseOptions?.firstOrNull()
                if (purchaseOption != null) {
                    presenter.viewState.navigate { it.showBuyContentScreen(purchaseOption) {} }
                }
                return
            }
            if (id == 5L) {
                presenter.viewState.navigate { it.openPurchaseOptions(channel) }
                return
            }
            if (id == 6L) {
                presenter.viewState.navigate { it.openEpgDetails(channel, epg) }
                return
            }
            if (id == 9L) {
                // This id goes through the presenter instead of navigating, with a
                // TimeShiftServiceClickedAction bound to that presenter.
                presenter.loadTimeShiftService(TimeShiftServiceClickedAction(presenter))
            }
        }
    }
}
