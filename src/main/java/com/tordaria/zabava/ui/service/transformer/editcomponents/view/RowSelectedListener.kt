/*
 * Reacts to focus moving across the transformer rows. It first updates the row alignment offset,
 * then acts on the focused item. The title block clears the rows below. A newly focused
 * sub-service shows its cached media view or requests it. Refocusing the same sub-service removes
 * the dark effect, and focusing any other serializable item dims every sub-service except the last
 * one focused. presenter.lastPosition holds a sub-service id, not an index.
 */
package com.tordaria.zabava.ui.service.transformer.editcomponents.view

import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import com.tordaria.zabava.ui.service.transformer.editcomponents.items.PlaceholderItem
import com.tordaria.zabava.ui.service.transformer.editcomponents.items.SubServiceItem
import com.tordaria.zabava.ui.service.transformer.editcomponents.items.TransformerTitleBlockItem
import java.io.Serializable

class RowSelectedListener(private val fragment: EditTransformerFragment) : BaseOnItemViewSelectedListener<Any> {
    override fun onItemSelected(
            itemViewHolder: Presenter.ViewHolder?, item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?, row: Any?
    ) {
        val presenter = fragment.presenter

        // Runs for every selection, including placeholder items, before the per-item handling.
        fragment.rowAlignmentHelper.updateOffset(row as Row)

        when (item) {
            is TransformerTitleBlockItem -> {
                presenter.lastPosition = null
                presenter.viewState.removeMediaViewAndPlaceholderRow()
            }
            is SubServiceItem -> {
                val subServiceId = item.subService.id
                val lastPosition = presenter.lastPosition
                // Only a different sub-service triggers the media view work, so moving focus back
                // and forth on one card does not reload.
                if (lastPosition == null || subServiceId != lastPosition) {
                    presenter.lastPosition = item.subService.id

                    val mediaViewId = item.subService.mediaViewId
                    presenter.selectedPosition = mediaViewId

                    // Media views are cached by mediaViewId. On a cache miss a load is requested,
                    // with -1 when no id is known.
                    val mediaView = presenter.mediaViews[mediaViewId]

                    if (mediaView != null) {
                        presenter.viewState.showMediaView(mediaView)
                    } else {
                        val selectedPosition = presenter.selectedPosition
                        presenter.loadMediaView(selectedPosition ?: -1)
                    }
                } else {
                    presenter.viewState.removeSubServiceItemDarkEffect()
                }
            }
            is PlaceholderItem -> {
                // This branch is tested before the Serializable one, so a placeholder item never
                // triggers dimming.
                return
            }
            is Serializable -> {
                val lastPosition = presenter.lastPosition
                if (lastPosition != null) {
                    presenter.viewState.makeAllSubServicesDarkExceptOne(lastPosition)
                }
            }
        }
    }
}
