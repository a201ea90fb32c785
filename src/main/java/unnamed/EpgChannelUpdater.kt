/*
 * Handles a channel row event on the EPG screen. Variant 0 forwards the pair to the fragment's
 * selection handler only while a D-pad key is down. Variant 1 pauses the details preview, finds
 * the pair's position among channel rows in the adapter, and reports the click with that position
 * to the presenter.
 */
package unnamed

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair

internal class EpgChannelUpdater(private val variant: Int,
                                 private val fragment: EpgFragment) : Function1<ChannelEpgDataPair, Unit> {

    override fun invoke(pair: ChannelEpgDataPair) {
        when (variant) {
            0 -> if (fragment.dpadKeyDown) {
                fragment.onChannelSelected(pair)
            }
            1 -> {
                fragment.epgDetailsViewPresenter.pausePreview()
                val adapter = fragment.channelsAdapter
                var i = -1
                var foundPosition: Int? = null
                val progression = UtcDates.I2(0, adapter.size())
                val list = ArrayList<Any?>(UtcDates.L(progression, 10))
                // Items are read one by one with adapter.get for each index in the progression and
                // copied into a plain list.
                for (index in progression) {
                    list.add(adapter.get(index))
                }
                // Position of the item counted among the channel rows only
                for (element in list) {
                    if (element !is ChannelEpgDataPair) {
                        continue
                    }
                    i++
                    if (element == pair) {
                        foundPosition = i
                        break
                    }
                }
                fragment.presenter.channelClicked(pair.channel, foundPosition)
            }
            else -> throw NullPointerException()
        }
    }
}
