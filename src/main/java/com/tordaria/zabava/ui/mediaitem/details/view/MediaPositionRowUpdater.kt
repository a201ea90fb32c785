/*
 * Row action that writes a new playback position into the matching Episode of a ListRow and
 * refreshes that card. Only a ListRow with id 100 is touched; its adapter goes to UtcDates.j0
 * together with a lambda that takes an object and its index.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import androidx.leanback.widget.ListRow
import com.google.android.material.datepicker.UtcDates
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.MediaPositionData
import ru.rt.video.app.networkdata.data.MediaPositionRequest

class MediaPositionRowUpdater(
    private val request: MediaPositionRequest,
    private val positionData: MediaPositionData
) : (Any) -> Unit {

    override fun invoke(item: Any) {
        if (item is ListRow && item.id == 100L) {
            UtcDates.j0(item.adapter) { obj, index ->
                if (obj is Episode) {
                    // Only the episode whose id equals the request's contentId is changed.
                    if (obj.id == request.contentId) {
                        val mediaPosition = obj.mediaPosition
                        // An existing position is updated in place; otherwise a new one is built
                        // from the timepoint and viewed flag, with null as its second argument and
                        // 0 as its last.
                        if (mediaPosition != null) {
                            mediaPosition.timepoint = positionData.timepoint
                            mediaPosition.isViewed = positionData.isViewed
                        } else {
                            obj.mediaPosition = MediaPositionData(
                                positionData.timepoint,
                                null,
                                positionData.isViewed,
                                0
                            )
                        }
                        // Rebinds just this index so other cards are not redrawn.
                        item.adapter.notifyItemRangeChanged(index, 1)
                    }
                }
            }
        }
    }
}
